/*
 * A centered dialog whose width defaults to four fifths of the screen, with an optional fixed
 * width and height. It is shown only while its Activity is alive, and any exceptions from showing
 * or dismissing it are swallowed.
 */
package com.draranex.frame.base.widget;

import res.DialogStyles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import display.ScreenUtils;

public class CustomCenterDialog extends Dialog {
    public Context context;
    /**
     * Values of zero or below mean unset: the width then falls back to four fifths of the screen,
     * and the height keeps whatever the window already has.
     */
    public int width = -1;
    public int height = -1;

    public CustomCenterDialog(Context context) {
        this(context, DialogStyles.DisableDialogBorder);
    }

    public CustomCenterDialog(Context context, int themeResId) {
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
                WindowManager.LayoutParams lp = window.getAttributes();
                if (height > 0) {
                    lp.height = height;
                }
                if (width <= 0) {
                    // Integer division happens before the multiplication, so a 1080 px screen
                    // gives 1080 / 5 * 4 = 864, and 1081 px also gives 864.
                    lp.width = ScreenUtils.getScreenWidth(getContext()) / 5 * 4;
                } else {
                    lp.width = width;
                }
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
