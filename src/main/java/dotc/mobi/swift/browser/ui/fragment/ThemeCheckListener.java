/*
 * Checkbox listener bound to one theme record. It stores the new checked state on the record
 * before telling the adapter the selection changed, so code that counts selections sees the
 * updated flag.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsBaseFragment.ItemAdapter;

class ThemeCheckListener implements OnCheckedChangeListener {
    final ItemAdapter adapter;
    final ThemeRecord theme;

    ThemeCheckListener(ItemAdapter itemAdapter, ThemeRecord themeRecord) {
        adapter = itemAdapter;
        theme = themeRecord;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        theme.checked = isChecked;
        adapter.notifySelectedChange();
    }
}
