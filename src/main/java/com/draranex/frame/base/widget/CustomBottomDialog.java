/*
 * A dialog pinned to the bottom of the screen at full screen width with the bottom-dialog
 * animation style. It is shown only while its Activity is still alive, and any exceptions from
 * showing or dismissing it are swallowed.
 */
package com.draranex.frame.base.widget;

import res.DialogStyles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import display.ScreenUtils;

public class CustomBottomDialog extends Dialog {
    /**
     * Kept apart from getContext(), which can return a themed wrapper, so that the Activity check
     * in show() sees the context that was passed in.
     */
    public Context context;

    public CustomBottomDialog(Context context) {
        this(context, DialogStyles.DisableDialogBorder);
    }

    public CustomBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void dismiss() {
        try {
            // Any exception from the base dismiss is swallowed, so a late or repeated dismiss does
            // not crash the caller.
            super.dismiss();
        } catch (Exception e) {
            //ignore
        }

    }

    @Override
    public void show() {
        try {
            Window window = getWindow();
            if (window != null) {
                // The layout attributes are set before super.show(), so the first frame already
                // uses bottom gravity and the screen width.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.windowAnimations = DialogStyles.BottomDialogAnimation;
                lp.gravity = Gravity.BOTTOM;
                lp.width = ScreenUtils.getScreenWidth(getContext());
                lp.verticalMargin = 0;
                window.setAttributes(lp);
            }

            // A context that is not an Activity never shows the dialog, and neither does a
            // finishing Activity.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    super.show();
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

}
