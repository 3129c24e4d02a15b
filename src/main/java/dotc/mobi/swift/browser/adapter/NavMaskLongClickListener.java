/*
 * Handles a long press on a navigation cell's mask view. The add and more cells return false so
 * the event stays unconsumed; other entries report the position to the callback and consume it.
 */
package dotc.mobi.swift.browser.adapter;

import android.view.View;

import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.entity.AppEntity.NavItemType;

class NavMaskLongClickListener
        implements
           View.OnLongClickListener
{
    final NavGridAdapter outer;
    final AppEntity.NavItem item;
    final int position;

    NavMaskLongClickListener( NavGridAdapter adapter, AppEntity.NavItem itemX,
            int index )
    {
        outer = adapter;
        item = itemX;
        position = index;
    }

    @Override
    public boolean onLongClick( View v )
    {
        if (item.mType == NavItemType.FINALADD
                || item.mType == NavItemType.NAVMORE)
        {
            return false;
        }
        outer.actionListener.actionOnLongClick(position);
        return true;
    }
};
