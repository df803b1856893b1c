/*
 * Wraps the shared title bar of an activity's layout: a container, left, center and right text
 * views, and a divider. The constructor looks the views up once. Every setter changes one view and
 * returns this, so calls can be chained.
 */
package app.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.draranex.promote.R;

public final class TitleBarHelper {
    public final FrameLayout container;
    public final TextView centerText;
    public final TextView rightText;
    public final TextView leftText;
    public final View divider;

    /**
     * The activity's content view must already contain the title-bar ids; otherwise the fields are
     * null and every setter throws NullPointerException.
     */
    public TitleBarHelper(Activity activity) {
        this.container = activity.findViewById(R.id.frameLayout_base_title_container);
        this.centerText = activity.findViewById(R.id.textView_title_center);
        this.rightText = activity.findViewById(R.id.textView_title_right);
        this.leftText = activity.findViewById(R.id.textView_title_left);
        this.divider = activity.findViewById(R.id.view_title_divider);
    }

    public final TitleBarHelper setContainerBackgroundColor(int color) {
        this.container.setBackgroundColor(color);
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public final TitleBarHelper setContainerVisibility(int visibility) {
        this.container.setVisibility(visibility);
        return this;
    }

    public final TitleBarHelper setDividerVisibility(int visibility) {
        this.divider.setVisibility(visibility);
        return this;
    }

    public final TitleBarHelper setLeftClickListener(View.OnClickListener onClickListener) {
        this.leftText.setOnClickListener(onClickListener);
        return this;
    }

    public final TitleBarHelper setLeftVisibility(int visibility) {
        this.leftText.setVisibility(visibility);
        return this;
    }

    public final TitleBarHelper setLeftDrawable(Drawable drawable) {
        // The drawable goes in the start slot, to the left of the text, and replaces any right
        // drawable. A null drawable clears all of them.
        this.leftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public final TitleBarHelper setLeftDrawableRes(@DrawableRes int resId) {
        // Zeros leave the other three slots empty. Passing 0 as resId removes the left icon.
        this.leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public final TitleBarHelper setLeftText(String text) {
        this.leftText.setText(text);
        return this;
    }

    public final TitleBarHelper setLeftTextColor(@ColorInt int color) {
        this.leftText.setTextColor(color);
        return this;
    }

    public final TitleBarHelper setLeftTextRes(@StringRes int resId) {
        this.leftText.setText(resId);
        return this;
    }

    public final TitleBarHelper setRightText(String text) {
        this.rightText.setText(text);
        return this;
    }

    public final TitleBarHelper setRightTextColor(@ColorInt int color) {
        this.rightText.setTextColor(color);
        return this;
    }

    public final TitleBarHelper setRightClickListener(View.OnClickListener onClickListener) {
        this.rightText.setOnClickListener(onClickListener);
        return this;
    }

    public final TitleBarHelper setRightDrawable(Drawable drawable) {
        // Places the drawable after the text and clears the left one.
        this.rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public final TitleBarHelper setRightVisibility(int visibility) {
        this.rightText.setVisibility(visibility);
        return this;
    }

    public final TitleBarHelper setCenterTextColor(@ColorInt int color) {
        this.centerText.setTextColor(color);
        return this;
    }

    /**
     * Sets a plain string only; unlike the left side, there is no resource-id overload.
     */
    public final TitleBarHelper setCenterText(String text) {
        this.centerText.setText(text);
        return this;
    }
}
