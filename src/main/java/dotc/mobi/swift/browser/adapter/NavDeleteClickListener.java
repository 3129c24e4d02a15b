/*
 * Handles a tap on a navigation cell's delete button. The add cell and the more cell are ignored,
 * and any other entry's grid position goes to the adapter's callback as a delete request.
 */
package dotc.mobi.swift.browser.adapter;

import android.view.View;

import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.entity.AppEntity.NavItemType;

class NavDeleteClickListener
        implements
            View.OnClickListener
{
    final NavGridAdapter outer;
    final AppEntity.NavItem item;
    final int position;

    NavDeleteClickListener( NavGridAdapter adapter, AppEntity.NavItem itemX,
            int index )
    {
        outer = adapter;
        item = itemX;
        position = index;
    }

    @Override
    public void onClick( View v )
    {
        if (item.mType == NavItemType.FINALADD
                || item.mType == NavItemType.NAVMORE)
        {
            return;
        }
        outer.actionListener.actionDelete(position);
    }
};
