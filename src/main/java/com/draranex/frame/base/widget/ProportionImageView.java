/*
 * An image view sized as fractions of the display width that draws an upload status over its
 * image. The constructor reads the two fractions and a border flag from XML attributes, and
 * onMeasure turns these into pixel sizes. setProgress maps a single float to a state code, which
 * onDraw renders as one of the following: nothing extra, a fixed centered message, a red failure
 * message, or a dark mask that shrinks from the top with a percentage label.
 */
package com.draranex.frame.base.widget;

import res.ColorResources;
import res.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按比例显示的图片
 *
 */

public class ProportionImageView extends AppCompatImageView {

    /**
     * The screen width in pixels, read at construction. Both the measured width and the measured
     * height derive from it, so the height is also a fraction of the screen width.
     */
    public int displayWidth;

    public Paint borderPaint;

    public Paint maskPaint;

    public Paint textPaint;

    public Paint centerTextPaint;

    /**
     * Stored as fractions, not percents: an attribute value of 40% is stored as 0.4.
     */
    public float widthPercent, heightPercent;

    /**
     * Ranges from 0 to 1 while uploading; setProgress treats 1.0, 4.0 and negative values as other
     * states.
     */
    public float progress = 0.0f;

    /**
     * 0 draws nothing extra, 1 and 4 draw fixed blue messages, 2 draws the progress mask, and any
     * other value draws the red failure text.
     */
    public int state = 0;

    public boolean drawBorder = false;

    public int redColor, blueColor;

    /**
     * 14 sp converted to pixels; it is applied to centerTextPaint on every draw of a message.
     */
    public float textSize;

    public ProportionImageView(Context context) {
        this(context, null);
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ProportionImageView, defStyleAttr, 0);
            String widthPercentAtt = a.getString(Styleables.ProportionImageView_widthPercentOfDisplay);
            if (widthPercentAtt != null) {
                // Accepts values such as 40%, 40.5% or .5%, optionally followed by s, w, h, sw or
                // sh. The suffix is matched but never used. Group 1 holds the number, so "40.5%"
                // gives 40.5 / 100 = 0.405.
                Pattern pattern = Pattern.compile("^(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)%([s]?[wh]?)$");
                Matcher m = pattern.matcher(widthPercentAtt);
                if (m.matches()) {
                    widthPercent = Float.parseFloat(m.group(1)) / 100.0F;
                } else {
                    // A value that does not match makes construction, and so inflation, fail
                    // instead of falling back to the default.
                    throw new RuntimeException("the value of widthPercentOfDisplay invalid!");
                }
            } else {
                // The same default as when the view has no attributes at all.
                widthPercent = 0.4F;
            }
            String heightPercentAtt = a.getString(Styleables.ProportionImageView_heightPercentOfDisplay);
            if (heightPercentAtt != null) {
                Pattern pattern = Pattern.compile("^(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)%([s]?[wh]?)$");
                Matcher m = pattern.matcher(heightPercentAtt);
                if (m.matches()) {
                    heightPercent = Float.parseFloat(m.group(1)) / 100.0F;
                } else {
                    throw new RuntimeException("the value of heightPercentOfDisplay invalid!");
                }
            } else {
                heightPercent = 0.54F;
            }
            drawBorder = a.getBoolean(Styleables.ProportionImageView_drawBorder, false);
            // All values are read before the TypedArray is recycled.
            a.recycle();
        } else {
            widthPercent = 0.4F;
            heightPercent = 0.54F;
            drawBorder = false;
        }

        displayWidth = getResources().getDisplayMetrics().widthPixels;

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(ContextCompat.getColor(context, ColorResources.dodgerBlue));
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(1.0F);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(ContextCompat.getColor(context, ColorResources.alphaBlack));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        blueColor = ContextCompat.getColor(context, ColorResources.blue);
        redColor = ContextCompat.getColor(context, ColorResources.red);
        // Both text paints use 14 sp, which lets onDraw take baseline metrics from textPaint for
        // text that centerTextPaint draws.
        textPaint.setColor(blueColor);
        //noinspection ResourceType
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F, getResources().getDisplayMetrics()));

        centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        //noinspection ResourceType
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F, getResources().getDisplayMetrics());
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBorder) {
            // Four one-pixel lines trace the view's edges on top of the image.
            canvas.drawLine(0, 0, getWidth() - 1, 0, borderPaint);
            canvas.drawLine(getWidth(), 0, getWidth(), getHeight() - 1, borderPaint);
            canvas.drawLine(0, 0, 0, getHeight(), borderPaint);
            canvas.drawLine(0, getHeight(), getWidth(), getHeight(), borderPaint);

        }
        float baseLineY;
        if (state == 0) {
            // State 0 is the initial value before any call to setProgress; only the image and the
            // optional border are shown.
            return;
        }

        if (state == 1) {
            // Centers the text vertically. Ascent is negative, so subtracting half of descent +
            // ascent puts the baseline below the midline: height 200, ascent -30 and descent 8
            // give 100 + 11 = 111.
            baseLineY = getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            centerTextPaint.setColor(blueColor);
            centerTextPaint.setTextSize(textSize);
            canvas.drawText("照片已上传", getWidth() / 2, baseLineY, centerTextPaint);
            return;
        } else if (state == 4) {
            baseLineY = getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            centerTextPaint.setColor(blueColor);
            centerTextPaint.setTextSize(textSize);
            canvas.drawText("签名已上传", getWidth() / 2, baseLineY, centerTextPaint);
            return;
        } else if (state != 2) {
            baseLineY = getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            centerTextPaint.setColor(redColor);
            centerTextPaint.setTextSize(textSize);
            canvas.drawText("上传失败", getWidth() / 2, baseLineY, centerTextPaint);
            return;
        }

        // The mask covers the part not yet uploaded, from the top down: progress 0.25 on a 200 px
        // view darkens rows 0 to 150.
        canvas.drawRect(0, 0, getWidth(), getHeight() * (1.0F - progress), maskPaint);

        baseLineY = getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;

        // Rounds to a whole percent, so 0.256 gives 26%; %% prints a literal percent sign.
        String progressText = String.format(Locale.CHINA, "%1$d%%", Math.round(progress * 100));
        // textPaint keeps the default left alignment, so the text starts at the horizontal center
        // rather than being centered on it.
        canvas.drawText(progressText, getWidth() / 2, baseLineY, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode;
        int width;
        int heightMode;
        int height;
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY sizes are kept as given. Otherwise the size is the display width times the
        // fraction, capped by the parent's limit under AT_MOST; for example, 1080 × 0.4 = 432 px
        // wide.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = Math.round(displayWidth * widthPercent);
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
        }
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // The height also uses displayWidth, so the default of 0.54 on a 1080 px screen gives
            // round(583.2) = 583 px.
            height = Math.round(displayWidth * heightPercent);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setProgress(float progress) {
        // The state is chosen by exact float comparisons: 1.0 gives state 1 and 4.0 gives state 4,
        // even though 4.0 lies outside the 0 to 1 range. Negative values give state 3, and
        // everything else, including values above 1 other than 4, gives in-progress state 2.
        if (progress == 1.0f) {
            state = 1;
        } else if (progress == 4.0F) {
            state = 4;
        } else if (progress < 0.0f) {
            state = 3;
        } else {
            state = 2;
        }
        this.progress = progress;
        // postInvalidate queues the redraw for the UI thread, so this setter can be called from
        // other threads.
        postInvalidate();
    }
}
