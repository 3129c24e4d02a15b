/*
 * Long-click listener bound to one theme record and position that passes the long press to the
 * adapter's long-click callback.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.view.View.OnLongClickListener;

import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsBaseFragment.ItemAdapter;

class ThemeItemLongClickListener implements OnLongClickListener {
    final ItemAdapter adapter;
    final int position;
    final ThemeRecord theme;

    ThemeItemLongClickListener(ItemAdapter itemAdapter, ThemeRecord themeRecord, int i) {
        adapter = itemAdapter;
        theme = themeRecord;
        position = i;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean handled = false;
        if (adapter.mOnItemLongClickListener != null) {
            adapter.mOnItemLongClickListener.onItemLongClick(adapter, theme, position);
            handled = true;
        }
        // This returns true only when a callback ran. Without one the long press is not consumed,
        // so the view's normal handling continues.
        return handled;
    }
}
