package de.renmezo.galileo.util;

public final class ColorHelper {
    /**
     * Resolves the color against the context from AppContextHolder2, so that context must be
     * available at call time.
     */
    public final int getColor(int resourceId) {
        return androidx.core.content.ContextCompat.getColor(app.core.AppContextHolder.getContext(), resourceId);
    }

    /**
     * Relative luminance of the color, from 0 (black) to 1 (white).
     */
    public static double luminance(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color);
    }
}
