/*
 * Receives the result of a favicon fetch and puts the bitmap into the history row image view it
 * was built with; a null result leaves the current icon, and the second value is ignored.
 */
package dotc.mobi.swift.browser.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import dotc.mobi.swift.browser.jsbridge.PairCallback;

class HistoryIconCallback
        implements
            PairCallback
{
    final HistoryAdapter2 outer;
    final ImageView view;

    HistoryIconCallback( HistoryAdapter2 HistoryAadpter, ImageView favicon )
    {
        outer = HistoryAadpter;
        view = favicon;
    }

    @Override
    public void onFirstValue( Object obj )
    {
        Bitmap icon = (Bitmap) obj;
        if (icon != null)
        {
            view.setImageBitmap(icon);
        }
    }

    @Override
    public void onSecondValue( Object obj )
    {
    }
};
