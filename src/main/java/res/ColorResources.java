/*
 * Gives the app's generated colour ids short static names for widget code.
 */
package res;

import com.draranex.promote.R;

/**
 * Colour resource ids used by the frame widgets, taken from the generated R table so the values
 * always match the packaged resources.
 */
public final class ColorResources {
    public static final int dodgerBlue = R.color.dodgerBlue;
    public static final int alphaBlack = R.color.alphaBlack;
    public static final int blue = R.color.blue;
    public static final int red = R.color.red;
}
