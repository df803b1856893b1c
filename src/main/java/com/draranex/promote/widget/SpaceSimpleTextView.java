/*
 * Draws a single line of text with its characters spread evenly across the view's width between
 * the left and right padding, starting at the left padding. The constructor reads text, colour and
 * size from XML into one TextPaint and a FontMetrics snapshot. onMeasure sizes the view from
 * those, and onDraw and getBaseline place the line so its top sits at the top padding. The setters
 * update the fields and request a new layout.
 */
package com.draranex.promote.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

/**
 * @desc 字符按控件宽度均匀分布的文本控件
 */
public final class SpaceSimpleTextView extends View {
    /**
     * Each attribute is read through its own one-element array, so its value is always at index 0
     * of the TypedArray.
     */
    public static final int[] textAttrs = {android.R.attr.text};
    public static final int[] textSizeAttrs = {android.R.attr.textSize};
    public static final int[] textColorAttrs = {android.R.attr.textColor};

    public final TextPaint textPaint;

    /**
     * Filled once from textPaint after the size is set, and refilled in place by setTextSize;
     * measureHeight, getBaseline and onDraw all read it.
     */
    public final Paint.FontMetrics fontMetrics;

    public String text;

    public float textSize;

    public ColorStateList textColors;

    public SpaceSimpleTextView(Context context) {
        this(context, null, 0);
    }

    public SpaceSimpleTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SpaceSimpleTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.textPaint = new TextPaint();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, textAttrs, defStyleAttr, 0);
        this.text = typedArray.getString(0);
        typedArray.recycle();
        typedArray = context.obtainStyledAttributes(attributeSet, textColorAttrs, defStyleAttr, 0);
        ColorStateList colorStateList = typedArray.getColorStateList(0);
        // Without a textColor attribute the text is black, a new paint's colour.
        if (colorStateList == null)
            colorStateList = ColorStateList.valueOf(Color.BLACK);
        this.textColors = colorStateList;
        this.textPaint.setColor(colorStateList.getDefaultColor());
        typedArray.recycle();
        typedArray = context.obtainStyledAttributes(attributeSet, textSizeAttrs, defStyleAttr, 0);
        // With no textSize attribute the size is 0.
        this.textSize = typedArray.getDimension(0, 0.0f);
        typedArray.recycle();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        // Must come after setTextSize, since the metrics depend on the size.
        this.fontMetrics = this.textPaint.getFontMetrics();
    }

    public final int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY: the parent's size is used as is.
        if (mode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        int padding = getPaddingTop() + getPaddingBottom();
        Paint.FontMetrics fontMetrics = this.fontMetrics;
        // Height is the full font box, bottom minus the negative top: top -42 and bottom 11 give
        // 53 plus padding.
        int result = padding + ((int) (fontMetrics.bottom - fontMetrics.top));
        // AT_MOST: the natural size is capped by the parent, while UNSPECIFIED keeps it.
        if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    public final int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        int padding = getPaddingLeft() + getPaddingRight();
        TextPaint textPaint = this.textPaint;
        String text = this.text;
        // A null text measures as empty, so the natural width is just the padding.
        if (text == null) {
            text = "";
        }
        int result = padding + ((int) textPaint.measureText(text));
        if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    public int getBaseline() {
        // The baseline onDraw uses: top is negative, so top -42 gives paddingTop + 42.
        return (int) (((float) getPaddingTop()) - this.fontMetrics.top);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String str = this.text;
        if (str == null)
            return;

        int length = str.length();
        if (length == 0)
            return;

        // 字符之间平均分配的剩余宽度
        float width = (((float) getWidth()) - ((float) getPaddingLeft()) - ((float) getPaddingRight()) -
                this.textPaint.measureText(str)) / ((float) (length - 1));

        // The first character is drawn at the left padding, on the same baseline that getBaseline
        // reports for all characters.
        String substring = str.substring(0, 1);
        canvas.drawText(substring, (float) getPaddingLeft(), ((float) getPaddingTop()) - this.fontMetrics.top,
                this.textPaint);

        // Character i starts at i gaps plus i times the average character width, not at the real
        // advances. For example, width 200, no padding and "ABCD" measuring 80 give a gap of 40
        // and an average of 20, so C starts at 120 and D at 180. With one character the gap
        // divides by zero, but the loop never runs.
        int i = 1;
        while (i < length) {
            int next = i + 1;
            substring = str.substring(i, next);
            canvas.drawText(substring,
                    ((float) getPaddingLeft()) + ((((float) i) * width) + ((this.textPaint.measureText(str) / ((float) length)) * ((float) i))),
                    ((float) getPaddingTop()) - this.fontMetrics.top,
                    this.textPaint);
            i = next;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int suggestedMinWidth = getSuggestedMinimumWidth();
        // Both dimensions are raised to the suggested minimum, which comes from the background and
        // the minimum size.
        if (width < suggestedMinWidth) {
            width = suggestedMinWidth;
        }

        int height = measureHeight(heightMeasureSpec);
        int suggestedMinHeight = getSuggestedMinimumHeight();
        if (height < suggestedMinHeight)
            height = suggestedMinHeight;

        setMeasuredDimension(width, height);
    }

    public final void setText(@StringRes int id) {
        String text = getContext().getString(id);
        setText(text);
    }

    public final void setText(String text) {
        this.text = text;
        // The measured width depends on the text.
        requestLayout();
        invalidate();
    }

    public final void setTextSize(@DimenRes int id) {
        this.textSize = getResources().getDimension(id);
        this.textPaint.setTextSize(this.textSize);
        // Refills the shared final fontMetrics object in place, so height and baseline follow the
        // new size.
        this.textPaint.getFontMetrics(this.fontMetrics);
        requestLayout();
    }
}
