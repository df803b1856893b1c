/*
 * Checks four custom views under Robolectric: the ID-card frame view, the banner image, the
 * letter-spaced text and a layout that can ignore layout requests. The views are built with the
 * constructors a layout inflater uses and laid out at a fixed size by show. They are then drawn
 * onto Rec, a canvas that records calls instead of painting, so the tests assert what was drawn
 * rather than pixels.
 */
package com.draranex.promote.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draranex.promote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J33: card frame, banner, spaced text and the layout-request gate, inflated as a layout would. */
@RunWith(RobolectricTestRunner.class)
public class PromoteWidgetsTest {

    /**
     * Counts rectangles and matrix bitmaps, keeps each text with its x and keeps only the colour
     * of the last text paint; other draw calls reach the real canvas and are not recorded. The
     * 10x10 bitmap only gives the canvas something to draw into.
     */
    static class Rec extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Float> xs = new ArrayList<>();
        int rects, bitmaps, color;

        Rec() {
            super(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        }

        @Override public void drawText(String t, float x, float y, Paint p) { texts.add(t); xs.add(x); color = p.getColor(); }
        @Override public void drawRect(float l, float t, float r, float b, Paint p) { rects++; }
        @Override public void drawBitmap(Bitmap b, Matrix m, Paint p) { bitmaps++; }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Sets the view as the activity's whole content at w by h, then idles the main looper so
     * measure and layout have run before the asserts.
     */
    private void show(View v, int w, int h) {
        activity.setContentView(v, new ViewGroup.LayoutParams(w, h));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void idCardFrameIsCentredBetweenInsetsForFrontAndBack() {
        IDCardBorderView v = new IDCardBorderView(activity, Robolectric.buildAttributeSet().build());
        // Mode 1 loads the front card image; the bitmap is kept so a later mode change can be
        // checked for recycling it.
        v.setTakePhotoMode(1);
        Bitmap front = v.bitmap;
        show(v, 320, 400);
        // This is 64 dp in pixels; at density 1 the frame runs from x 64 to 256, so it is 192
        // wide, and its height is the image height scaled by 192 over the image width.
        float inset = 64 * activity.getResources().getDisplayMetrics().density;
        assertEquals(inset, v.frameRect.left, 0.01f);
        assertEquals(320 - inset, v.frameRect.right, 0.01f);
        // Top plus bottom equals the view height only when the frame is centred vertically.
        assertEquals(400, v.frameRect.top + v.frameRect.bottom, 0.01f);
        assertEquals(front.getHeight() * (320 - 2 * inset) / front.getWidth(), v.frameRect.height(), 0.01f);
        Rec c = new Rec();
        v.draw(c);
        assertEquals(4, c.rects);
        assertEquals(1, c.bitmaps);
        assertEquals("手动点击屏幕可手动聚焦", c.texts.get(0));
        assertEquals(activity.getColor(R.color.orange), c.color);

        // Mode 2 switches to the back image's resource, makes a new bitmap and recycles the old
        // one; mode 0 drops the bitmap, and the view then draws nothing at all.
        v.setTakePhotoMode(2);
        assertEquals(R.drawable.sdk2_photograph_back_idcard, v.drawableRes);
        assertNotSame(front, v.bitmap);
        assertTrue(front.isRecycled());
        v.setTakePhotoMode(0);
        assertNull(v.bitmap);
        c = new Rec();
        v.draw(c);
        assertEquals(0, c.rects + c.bitmaps + c.texts.size());
    }

    @Test
    public void idCardFrameFitsAModeSetAfterLayoutAndDrawsAgainAfterReattach() {
        IDCardBorderView v = new IDCardBorderView(activity, Robolectric.buildAttributeSet().build());
        show(v, 320, 400);
        // Here the mode is set after layout, so the frame has to be fitted to the current size at
        // once rather than on the next layout.
        v.setTakePhotoMode(2);
        assertEquals(64 * activity.getResources().getDisplayMetrics().density, v.frameRect.left, 0.01f);
        ((ViewGroup) v.getParent()).removeView(v);
        show(v, 320, 400);
        Rec c = new Rec();
        v.draw(c);
        assertEquals(1, c.bitmaps);
    }

    @Test
    public void bannerIsHalfAsHighAsWide() {
        BannerImageView v = new BannerImageView(activity);
        v.measure(View.MeasureSpec.makeMeasureSpec(301, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(999, View.MeasureSpec.EXACTLY));
        assertEquals(301, v.getMeasuredWidth());
        // The height is half the width in whole pixels, 301 / 2 = 150, and the exact height of 999
        // that was asked for is ignored.
        assertEquals(150, v.getMeasuredHeight());
    }

    @Test
    public void spacedTextSpreadsCharactersOverWidthFromAttrs() {
        // the two-argument constructor is the one a layout inflates
        SpaceSimpleTextView v = new SpaceSimpleTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "ABCD")
                .addAttribute(android.R.attr.textSize, "20px")
                .addAttribute(android.R.attr.textColor, "#ff0000").build());
        // without a colour attribute the text stays black
        assertEquals(0xff000000, new SpaceSimpleTextView(activity).textPaint.getColor());
        // The px text size is used as given, and the colour attribute overrides the black default.
        assertEquals(20f, v.textPaint.getTextSize(), 0f);
        assertEquals(0xffff0000, v.textPaint.getColor());
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // An unspecified measure gives the text's width cut down to an int, so the view is exactly
        // as wide as its text.
        assertEquals((int) v.textPaint.measureText("ABCD"), v.getMeasuredWidth());
        show(v, 200, 40);
        Rec c = new Rec();
        v.draw(c);
        // Each character is drawn by its own call; with four equally wide characters over 200 px,
        // the first starts at 0 and the last starts one character width before the right edge.
        assertEquals("[A, B, C, D]", c.texts.toString());
        assertEquals(0f, c.xs.get(0), 0.01f);
        // the last character ends at the right edge
        assertEquals(200 - v.textPaint.measureText("ABCD") / 4, c.xs.get(3), 0.01f);
    }

    @Test
    public void interceptLayoutDropsLayoutRequestsWhileBlocked() {
        InterceptRequestLayout layout = new InterceptRequestLayout(activity);
        View child = new View(activity);
        layout.addView(child, new FrameLayout.LayoutParams(10, 10));
        show(layout, 100, 100);
        assertFalse(layout.isLayoutRequested());
        layout.blockLayoutRequests = true;
        // While blocked, a child's request does not reach this layout, so it is not marked for
        // layout; once unblocked, its own request is taken again.
        child.requestLayout();
        assertFalse(layout.isLayoutRequested());
        layout.blockLayoutRequests = false;
        layout.requestLayout();
        assertTrue(layout.isLayoutRequested());
    }
}
