/*
 * View click listener bound to one theme record and position. It passes the click to the adapter's
 * item click callback and does nothing when none is set. The callback is read at click time, so
 * one set later still takes effect.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsBaseFragment.ItemAdapter;

class ThemeItemClickListener implements OnClickListener {
    final ItemAdapter adapter;
    final int position;
    final ThemeRecord theme;

    ThemeItemClickListener(ItemAdapter itemAdapter, ThemeRecord themeRecord, int i) {
        adapter = itemAdapter;
        theme = themeRecord;
        position = i;
    }

    @Override
    public void onClick(View view) {
        if (adapter.mOnItemClickListener != null) {
            adapter.mOnItemClickListener.onItemClick(adapter, theme, position);
        }
    }
}
