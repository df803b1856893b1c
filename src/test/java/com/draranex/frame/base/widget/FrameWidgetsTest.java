/*
 * Exercises four custom widgets the way callers use them. SignatureView turns touch strokes into
 * an ARGB_8888 bitmap sized to the view. ProportionImageView sizes itself from display-width
 * percentages and draws a border, progress text and a mask. CustomCenterDialog and
 * CustomBottomDialog set their window size and placement when shown, and only for a live activity.
 * Drawing is checked through Rec, a Canvas subclass that records calls instead of relying on
 * Robolectric's graphics mode. The tests also set package-visible fields such as bitmapCanvas,
 * path, paint and width to reach internal state.
 */
package com.draranex.frame.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.draranex.promote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J33: signature pad, proportion image and the two custom dialogs, inflated/shown as callers do. */
@RunWith(RobolectricTestRunner.class)
public class FrameWidgetsTest {

    /** Canvas that records what is drawn on it (works in any Robolectric graphics mode). */
    static class Rec extends Canvas {
        /**
         * Each drawText adds its string and its paint colour at the same index, so texts.get(i)
         * pairs with colors.get(i).
         */
        final List<String> texts = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        /**
         * A path is kept only as its bounds, which is enough to check where a stroke landed.
         */
        final List<RectF> paths = new ArrayList<>();
        final List<RectF> rects = new ArrayList<>();
        /**
         * Lines are only counted; the border test expects four.
         */
        int lines;

        Rec(Bitmap b) {
            super(b);
        }

        @Override public void drawText(String t, float x, float y, Paint p) { texts.add(t); colors.add(p.getColor()); }
        @Override public void drawPath(Path p, Paint paint) { RectF r = new RectF(); p.computeBounds(r, true); paths.add(r); }
        @Override public void drawRect(float l, float t, float r, float b, Paint p) { rects.add(new RectF(l, t, r, b)); }
        @Override public void drawLine(float a, float b, float c, float d, Paint p) { lines++; }
    }

    private static Activity activity() {
        // setup() runs the activity through create, start and resume, so it is live when dialogs
        // and content views are used.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are 0; only the action and the coordinates matter
        // to these views.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void signatureStrokesGoIntoTheBitmap() {
        Activity a = activity();
        SignatureView v = new SignatureView(a);
        a.setContentView(v, new ViewGroup.LayoutParams(200, 100));
        // Layout runs on the main looper, and the bitmap exists only once the view has a size.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = v.getBitmap();
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        Rec into = new Rec(bitmap);
        // Swapping in the recording canvas after layout sends later strokes to Rec, which still
        // wraps the view's own bitmap.
        v.bitmapCanvas = into;
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_MOVE, 11, 11);
        // A move of one pixel in each direction already marks the stroke as moved.
        assertTrue(v.hasMoved);
        touch(v, MotionEvent.ACTION_MOVE, 90, 60);
        touch(v, MotionEvent.ACTION_MOVE, 170, 80);
        touch(v, MotionEvent.ACTION_UP, 170, 80);
        // The whole down, move and up sequence reaches the canvas as one path, and the view's path
        // is empty afterwards.
        assertEquals(1, into.paths.size());
        RectF stroke = into.paths.get(0);
        assertEquals(10f, stroke.left, 0.5f);
        // Right and bottom are checked only against lower limits, so a smoothed stroke that skips
        // the last sample still passes.
        assertTrue(stroke.right >= 90 && stroke.bottom >= 35);
        assertTrue(v.path.isEmpty());
        v.setPaintWidth(0);
        // setPaintWidth(0) leaves a stroke width of 10, not 0.
        assertEquals(10f, v.paint.getStrokeWidth(), 0f);
        v.setPenColor(Color.RED);
        assertEquals(Color.RED, v.paint.getColor());
    }

    @Test
    public void signatureBitmapSurvivesReattachAndAnEmptySize() {
        Activity a = activity();
        SignatureView v = new SignatureView(a);
        a.setContentView(v, new ViewGroup.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) v.getParent()).removeView(v);
        // Re-adding the view after removing it runs the detach and attach path; the bitmap must
        // not be recycled by it.
        a.setContentView(v, new ViewGroup.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(v.getBitmap().isRecycled());
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_UP, 10, 10);
        // Drawing after a tap without any movement must not throw.
        v.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        // collapsed to no height, the view keeps its bitmap
        v.layout(0, 0, 200, 0);
        assertEquals(100, v.getBitmap().getHeight());
    }

    private static ProportionImageView proportion(String w, String h, boolean border) {
        // The attributes are given as strings, as they would be in XML, and the view parses the
        // percent values itself.
        return new ProportionImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.widthPercentOfDisplay, w)
                .addAttribute(R.attr.heightPercentOfDisplay, h)
                .addAttribute(R.attr.drawBorder, String.valueOf(border)).build());
    }

    @Test
    public void proportionSizesFromDisplayAndDrawsBorderAndStateTexts() {
        int display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        ProportionImageView v = proportion("50%", "12.5%", true);
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // With UNSPECIFIED specs, both percentages apply to the display width, rounded. For a 1080
        // px display that gives 540 by 135.
        assertEquals(Math.round(display * 0.5f), v.getMeasuredWidth());
        assertEquals(Math.round(display * 0.125f), v.getMeasuredHeight());
        v.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // An AT_MOST limit of 40 caps the width below the percentage, and an EXACTLY height of 300
        // is used as given.
        assertEquals(40, v.getMeasuredWidth());
        assertEquals(300, v.getMeasuredHeight());
        v.layout(0, 0, 100, 200);

        Rec c = new Rec(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        v.draw(c);
        // With drawBorder true the view draws four lines, one per edge, and no text until a
        // progress is set.
        assertEquals(4, c.lines);
        assertTrue(c.texts.isEmpty());
        int blue = v.getContext().getColor(R.color.blue);
        // 1 and 4 select the two fixed uploaded texts, a negative value selects the failure text
        // in red, and 0.256 shows 26%. The final mask bottom is 200 × (1 − 0.256) = 148.8.
        float[] progress = {1f, 4f, -1f, 0.256f};
        String[] text = {"照片已上传", "签名已上传", "上传失败", "26%"};
        int[] color = {blue, blue, v.getContext().getColor(R.color.red), blue};
        for (int i = 0; i < progress.length; i++) {
            v.setProgress(progress[i]);
            c = new Rec(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
            v.draw(c);
            assertEquals(text[i], c.texts.get(0));
            assertEquals(color[i], (int) c.colors.get(0));
        }
        // the mask covers the part not yet uploaded
        assertEquals(200 * (1 - 0.256f), c.rects.get(0).bottom, 0.01f);

        ProportionImageView plain = new ProportionImageView(RuntimeEnvironment.getApplication());
        plain.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Without attributes, the width defaults to 40 % of the display width.
        assertEquals(Math.round(display * 0.4f), plain.getMeasuredWidth());
        try {
            // A width without a trailing % is rejected at construction with this exact message.
            proportion("40", "10%", false);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("the value of widthPercentOfDisplay invalid!", expected.getMessage());
        }
    }

    @Test
    public void centerDialogIsFourFifthsWideAndShowsOnlyForLiveActivity() {
        Activity a = activity();
        int screen = a.getResources().getDisplayMetrics().widthPixels;
        CustomCenterDialog dialog = new CustomCenterDialog(a);
        dialog.setContentView(new View(a)); // callers set content first (the floating theme resets the size then)
        dialog.show();
        assertTrue(dialog.isShowing());
        // The expected width divides first, so for 1080 px it is 1080 / 5 * 4 = 864, and any
        // remainder of the division by 5 is dropped.
        assertEquals(screen / 5 * 4, dialog.getWindow().getAttributes().width);
        dialog.dismiss();

        CustomCenterDialog sized = new CustomCenterDialog(a);
        // Fields set before show() replace the four-fifths width and the default height.
        sized.width = 120;
        sized.height = 80;
        sized.setContentView(new View(a));
        sized.show();
        assertEquals(120, sized.getWindow().getAttributes().width);
        assertEquals(80, sized.getWindow().getAttributes().height);

        CustomCenterDialog noActivity = new CustomCenterDialog(RuntimeEnvironment.getApplication());
        // Built on the Application rather than an Activity, so show() leaves the dialog hidden.
        noActivity.show();
        assertFalse(noActivity.isShowing());
        a.finish();
        CustomCenterDialog finishing = new CustomCenterDialog(a);
        finishing.show();
        // A finishing activity is refused in the same way.
        assertFalse(finishing.isShowing());
    }

    @Test
    public void bottomDialogSitsAtBottomFullWidthAndShowsOnlyForLiveActivity() {
        Activity a = activity();
        CustomBottomDialog dialog = new CustomBottomDialog(a);
        dialog.setContentView(new View(a));
        dialog.show();
        assertTrue(dialog.isShowing());
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, lp.gravity);
        // The window spans the full display width and uses the BottomDialogAnimation style.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, lp.width);
        assertEquals(R.style.BottomDialogAnimation, lp.windowAnimations);
        dialog.dismiss();
        assertFalse(dialog.isShowing());

        CustomBottomDialog noActivity = new CustomBottomDialog(RuntimeEnvironment.getApplication());
        noActivity.show();
        assertFalse(noActivity.isShowing());
        a.finish();
        CustomBottomDialog finishing = new CustomBottomDialog(a);
        finishing.show();
        assertFalse(finishing.isShowing());
    }
}
