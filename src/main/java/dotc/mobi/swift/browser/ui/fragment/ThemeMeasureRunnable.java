/*
 * Debug runnable that logs an item view's measured width next to its laid-out width and changes no
 * state.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.ui.fragment.ThemeSettingsBaseFragment.ItemViewHolder;

import org.obroto.alog.ALog;

class ThemeMeasureRunnable implements Runnable {
    final ItemViewHolder holder;

    ThemeMeasureRunnable(ItemViewHolder itemViewHolder) {
        holder = itemViewHolder;
    }

    @Override
    public void run() {
        ALog.d("ItemView", 2, "measureWidth:" + holder.itemView.getMeasuredWidth() + ",width:" + holder.itemView.getWidth());
    }
}
