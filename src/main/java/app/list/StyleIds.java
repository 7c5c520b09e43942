package app.list;

import de.renmezo.galileo.R;

/**
 * Holds a styleable attribute set and the index of its attribute.
 */
public final class StyleIds {
    /**
     * Index of shelfColor within styleAttrs; it must match its position in that array.
     */
    public static final int defaultIndex = 0;
    public static final int[] styleAttrs = new int[]{R.attr.shelfColor};
}
