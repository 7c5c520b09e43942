/*
 * Looks up a drawable resource by id with ContextCompat, using AppContextHolder's context.
 */
package de.renmezo.galileo.util;

import android.graphics.drawable.Drawable;

public final class DrawableHelper {
    public final Drawable getDrawable(int resourceId) {
        return androidx.core.content.ContextCompat.getDrawable(app.core.AppContextHolder.getContext(), resourceId);
    }
}
