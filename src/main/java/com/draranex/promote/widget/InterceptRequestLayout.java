/*
 * A FrameLayout that ignores requestLayout calls while the public blockLayoutRequests flag is
 * true, so no layout pass is scheduled through it then.
 */
package com.draranex.promote.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class InterceptRequestLayout extends FrameLayout {
    public boolean blockLayoutRequests;

    public InterceptRequestLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        if (!blockLayoutRequests) {
            super.requestLayout();
        }
    }
}
