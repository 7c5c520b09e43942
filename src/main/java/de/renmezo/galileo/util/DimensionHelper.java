package de.renmezo.galileo.util;

public final class DimensionHelper {
    public final float getDimension2(int resourceId) {
        return app.core.AppContextHolder2.getContext().getResources().getDimension(resourceId);
    }

    /**
     * Rounds to whole pixels, and a non-zero dimension never becomes 0, unlike truncating
     * getDimension2.
     */
    public final int getDimensionPixelSize2(int resourceId) {
        return app.core.AppContextHolder2.getContext().getResources().getDimensionPixelSize(resourceId);
    }
}
