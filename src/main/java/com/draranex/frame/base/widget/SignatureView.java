/*
 * A drawing pad for handwritten signatures. Touches build a path of smoothed curves that is drawn
 * live, and when the finger lifts, the path is baked into an offscreen bitmap filled with the back
 * color. onSizeChanged must create that bitmap before any touch or draw uses it, and getBitmap
 * returns it. Detaching recycles the bitmap, and reattaching recreates it blank.
 */
package com.draranex.frame.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

public class SignatureView extends View {

    /**
     * The last accepted touch point, used as the control point for the next curve segment.
     */
    public float lastX, lastY;

    public final Paint paint = new Paint();

    public final Path path = new Path();

    public Bitmap bitmap;

    public Canvas bitmapCanvas;

    public RefreshTask refreshTask;

    /**
     * Set by any move and cleared when the bitmap is recreated, so it tells whether a move has
     * happened since the bitmap was last created.
     */
    public boolean hasMoved = false;

    public int paintWidth = 8;

    public int penColor = Color.BLACK;

    public int backColor = Color.WHITE;

    public SignatureView(Context context) {
        super(context);
        initPaint();
    }

    public void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(penColor);
    }

    public final void startStroke(MotionEvent event) {
        // Begins a fresh path at the touch point; earlier strokes already live in the bitmap.
        path.reset();
        float x = event.getX();
        float y = event.getY();
        lastX = x;
        lastY = y;
        path.moveTo(x, y);
    }

    public final void moveStroke(MotionEvent event) {
        hasMoved = true;
        float x = event.getX();
        float y = event.getY();
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Ignore movements under 3 px; smooth the stroke through the midpoint
        if (dx >= 3 || dy >= 3) {
            float cx = (x + lastX) / 2;
            float cy = (y + lastY) / 2;
            // The previous point is the control point and the midpoint is the end point, so a move
            // from (0,0) to (10,4) ends the segment at (5,2), which joins the segments smoothly.
            path.quadTo(lastX, lastY, cx, cy);
            lastX = x;
            lastY = y;
        }
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * A bitmap recycled at detach is made again when the view comes back at the same size, since
     * onSizeChanged is not called then.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The recreated bitmap is filled with backColor, so earlier strokes are not restored.
        if (bitmap != null && bitmap.isRecycled()) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Finished strokes are drawn first and the stroke in progress on top; bitmap must already
        // exist when this is called.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An empty size, as in a collapse, keeps the current bitmap; a bitmap needs both sides.
        if (w == 0 || h == 0) {
            return;
        }
        // Frees the old bitmap's pixels before replacing it; any strokes drawn so far are
        // discarded.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        // Because the fill happens only here, a later call to setBackColor takes effect only the
        // next time the bitmap is created.
        bitmapCanvas.drawColor(backColor);
        hasMoved = false;
        // Removing any pending refresh before posting keeps only one refresh queued at a time.
        removeCallbacks(refreshTask);
        post(refreshTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(event);
                break;
            case MotionEvent.ACTION_MOVE:
                moveStroke(event);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger copies the path into the bitmap and clears it, so from then
                // on onDraw shows that stroke from the bitmap.
                bitmapCanvas.drawPath(path, paint);
                path.reset();
                break;
            default:
                break;
        }
        // Every event triggers a redraw, and returning true claims the gesture so that MOVE and UP
        // events keep arriving.
        this.invalidate();
        return true;
    }

    public void setBackColor(@ColorInt int color) {
        backColor = color;
    }

    public void setPaintWidth(int penWidth) {
        // A width of zero or below becomes 10, not the initial 8.
        if (penWidth <= 0) {
            penWidth = 10;
        }
        paintWidth = penWidth;
        paint.setStrokeWidth(paintWidth);
    }

    public void setPenColor(int penColor) {
        // Later drawing, including the stroke in progress, uses the new color; strokes already
        // baked into the bitmap keep their color.
        this.penColor = penColor;
        paint.setColor(this.penColor);
    }

    public static class RefreshTask implements Runnable {

        @Override
        public void run() {
        }

    }
}
