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

    public TitleBarHelper(Activity activity) {
        this.container = activity.findViewById(R.id.frameLayout_base_title_container);
        this.centerText = activity.findViewById(R.id.textView_title_center);
        this.rightText = activity.findViewById(R.id.textView_title_right);
        this.leftText = activity.findViewById(R.id.textView_title_left);
        this.divider = activity.findViewById(R.id.view_title_divider);
    }

    public final TitleBarHelper setContainerBackgroundColor(int i) {
        this.container.setBackgroundColor(i);
        return this;
    }

    public final TitleBarHelper setContainerVisibility(int i) {
        this.container.setVisibility(i);
        return this;
    }

    public final TitleBarHelper setDividerVisibility(int i) {
        this.divider.setVisibility(i);
        return this;
    }

    public final TitleBarHelper setLeftClickListener(View.OnClickListener onClickListener) {
        this.leftText.setOnClickListener(onClickListener);
        return this;
    }

    public final TitleBarHelper setLeftVisibility(int i) {
        this.leftText.setVisibility(i);
        return this;
    }

    public final TitleBarHelper setLeftDrawable(Drawable drawable) {
        this.leftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public final TitleBarHelper setLeftDrawableRes(@DrawableRes int i) {
        this.leftText.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
        return this;
    }

    public final TitleBarHelper setLeftText(String str) {
        this.leftText.setText(str);
        return this;
    }

    public final TitleBarHelper setLeftTextColor(@ColorInt int i) {
        this.leftText.setTextColor(i);
        return this;
    }

    public final TitleBarHelper setLeftTextRes(@StringRes int i) {
        this.leftText.setText(i);
        return this;
    }

    public final TitleBarHelper setRightText(String str) {
        this.rightText.setText(str);
        return this;
    }

    public final TitleBarHelper setRightTextColor(@ColorInt int i) {
        this.rightText.setTextColor(i);
        return this;
    }

    public final TitleBarHelper setRightClickListener(View.OnClickListener onClickListener) {
        this.rightText.setOnClickListener(onClickListener);
        return this;
    }

    public final TitleBarHelper setRightDrawable(Drawable drawable) {
        this.rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public final TitleBarHelper setRightVisibility(int i) {
        this.rightText.setVisibility(i);
        return this;
    }

    public final TitleBarHelper setCenterTextColor(@ColorInt int i) {
        this.centerText.setTextColor(i);
        return this;
    }

    public final TitleBarHelper setCenterText(String str) {
        this.centerText.setText(str);
        return this;
    }
}
