/*
 * Draws a scanner overlay: a centred square frame five eighths the length of the shorter side, the
 * area around it darkened, a white outline, and yellow dots for the latest candidate points, at
 * most 20. Points can arrive from another thread through addPossibleResultPoint, so the list is
 * guarded by its own lock both there and in onDraw, and postInvalidate schedules a redraw from any
 * thread.
 */
package dotc.mobi.swift.browser.view.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Dims the preview around a centred square frame and marks the possible result points the decoder
 * reports, taken as coordinates inside the frame.
 */
public final class ViewfinderView extends View {

  private static final int MAX_RESULT_POINTS = 20;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Rect frame = new Rect();
  private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

  public ViewfinderView(Context context) {
    this(context, null);
  }

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void addPossibleResultPoint(ResultPoint point) {
    synchronized (possibleResultPoints) {
      possibleResultPoints.add(point);
      // Past 20 points the oldest is dropped, so only the most recent ones are shown.
      if (possibleResultPoints.size() > MAX_RESULT_POINTS) {
        possibleResultPoints.remove(0);
      }
    }
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();
    // For example, 1080 by 1920 gives size 675 and a frame from (202, 622) to (877, 1297).
    int size = Math.min(width, height) * 5 / 8;
    frame.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
    paint.setColor(0x60000000);
    // Four rectangles cover the areas above, left of, right of and below the frame without
    // overlapping.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
    canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
    canvas.drawRect(0, frame.bottom, width, height, paint);
    paint.setColor(0xFFFFFFFF);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2);
    canvas.drawRect(frame, paint);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xC0FFFF00);
    synchronized (possibleResultPoints) {
      for (ResultPoint point : possibleResultPoints) {
        // Point coordinates are offset by the frame's top-left corner, so they are read as
        // positions inside the frame.
        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6, paint);
      }
    }
  }
}
