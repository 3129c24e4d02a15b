/*
 * Catches any exception thrown while ImageView draws, prints its stack trace and logs the
 * context's string form, so a drawing failure skips that frame instead of propagating.
 */
package dotc.mobi.swift.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.obroto.alog.ALog;

/**
 * Image view that logs and ignores exceptions thrown while drawing.
 */
public class CImageView extends ImageView
{

    public CImageView(Context context) {
        super(context);
    }

    public CImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            ViewGroup cvg = (ViewGroup) getParent();
            // Logs the context description, which identifies the hosting component.
            log(getContext().toString());
        }
    }

    private void log(String msg) {
        ALog.d("CImageView", 2, msg);
    }

}
