/*
 * Checkbox listener that keeps the bookmark edit toolbar in step with the selection. The trash
 * view is clickable only while at least one row is checked, the count shows as "(n)", and
 * select-all is set when every row is checked.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class BookMarkCheckListener implements OnCheckedChangeListener {
    final BookMarkFolderContentFragment fragment;

    BookMarkCheckListener(BookMarkFolderContentFragment contentFragment) {
        fragment = contentFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (fragment.getCheckedCount() == 0) {
            fragment.trashView.setClickable(false);
            fragment.selectCountView.setText("");
        } else {
            fragment.trashView.setClickable(true);
            fragment.selectCountView.setText("(" + fragment.getCheckedCount() + ")");
        }
        // With 5 rows and 5 checked, select-all turns on, while 4 of 5 turns it off. An empty
        // adapter compares 0 with 0, so select-all is set.
        if (fragment.adapter.getCount() == fragment.getCheckedCount()) {
            fragment.setAllChecked(true);
        } else {
            fragment.setAllChecked(false);
        }
    }
}
