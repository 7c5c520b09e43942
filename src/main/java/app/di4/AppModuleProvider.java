/*
 * Returns Glide's request manager for a Context, cast to GlideRequestManager; the cast throws
 * ClassCastException if Glide supplies another type.
 */
package app.di4;

import android.content.Context;

import com.bumptech.glide.Glide;

import de.renmezo.galileo.module.GlideRequestManager;

public final class AppModuleProvider {
    public static GlideRequestManager getAppModule(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
