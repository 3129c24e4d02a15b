package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import dotc.mobi.swift.browser.database.bookmark.BookMark;

class BookMarkItemClickListener2 implements OnItemClickListener {
    final BookMarkFolderContentFragment fragment;

    BookMarkItemClickListener2(BookMarkFolderContentFragment contentFragment) {
        fragment = contentFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        fragment.openBookMark((BookMark) fragment.adapter.getItem(i), fragment.editMode);
    }
}
