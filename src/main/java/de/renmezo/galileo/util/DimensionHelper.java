package de.renmezo.galileo.util;

public final class DimensionHelper {
    public final float getDimension(int resourceId) {
        return app.core.AppContextHolder.getContext().getResources().getDimension(resourceId);
    }

    /**
     * Rounds to whole pixels, and a non-zero dimension never becomes 0, unlike truncating
     * getDimension.
     */
    public final int getDimensionPixelSize(int resourceId) {
        return app.core.AppContextHolder.getContext().getResources().getDimensionPixelSize(resourceId);
    }
}
