/*
 * Adjusts an activity's status bar: it sets the bar's colour, chooses whether its icons are drawn
 * dark, and reads its height in pixels.
 */
package statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the bar-background flag set, otherwise the
        // window does not paint the colour given below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Window.setStatusBarColor exists only from API 21, so this method needs at least that
        // level.
        window.setStatusBarColor(color);
    }

    /**
     * 浅色状态栏：图标和文字为深色
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        // Dark icons on a light bar exist only from API 23; on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing only that bit leaves the other visibility flags as they were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 状态栏高度（像素）
     */
    public static int statusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform has no such dimension, the id is 0 and the height returned is 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
