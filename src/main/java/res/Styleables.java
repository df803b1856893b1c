/*
 * Gives the ProportionImageView attribute array and its indices from R static names, for reading
 * the attributes of that view.
 */
package res;

import com.draranex.promote.R;

/**
 * Styleable arrays and their attribute indices. The indices come from R, so they always follow
 * the order of the array.
 */
public final class Styleables {
    public static final int[] ProportionImageView = R.styleable.ProportionImageView;
    /**
     * Each index is that attribute's position in the ProportionImageView array, for use with a
     * TypedArray obtained from that same array.
     */
    public static final int ProportionImageView_widthPercentOfDisplay = R.styleable.ProportionImageView_widthPercentOfDisplay;
    public static final int ProportionImageView_heightPercentOfDisplay = R.styleable.ProportionImageView_heightPercentOfDisplay;
    public static final int ProportionImageView_drawBorder = R.styleable.ProportionImageView_drawBorder;
}
