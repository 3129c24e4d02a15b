/*
 * Forwards a tap on a navigation cell's mask view to the same callback as a cell tap, with the
 * bound position.
 */
package dotc.mobi.swift.browser.adapter;

import android.view.View;

class NavMaskClickListener
        implements
            View.OnClickListener
{
    final NavGridAdapter outer;
    final int position;

    NavMaskClickListener( NavGridAdapter adapter, int index )
    {
        outer = adapter;
        position = index;
    }

    @Override
    public void onClick( View v )
    {
        outer.actionListener.actionOnClick(v, position);
    }
};
