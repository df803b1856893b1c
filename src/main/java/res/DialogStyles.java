/*
 * Gives two style ids from the generated R class static names, so dialog code can refer to them
 * here.
 */
package res;

import com.draranex.promote.R;

/**
 * Style resource ids for the custom dialogs: the borderless dialog theme and the bottom slide
 * window animation.
 */
public final class DialogStyles {
    public static final int DisableDialogBorder = R.style.DisableDialogBorder;
    public static final int BottomDialogAnimation = R.style.BottomDialogAnimation;
}
