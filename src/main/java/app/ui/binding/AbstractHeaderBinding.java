/*
 * Base binding class for a layout bound to a SocialMediaItem, kept in the protected headerModel
 * field for concrete bindings to set and read.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import settings.SocialMediaItem;

public abstract class AbstractHeaderBinding extends ViewDataBinding {

    protected SocialMediaItem headerModel;


    protected AbstractHeaderBinding(final Object dataBindingComponent, final View root, final int localFieldCount) {
        super(dataBindingComponent, root, localFieldCount);
    }
}
