/*
 * Abstract binding base with no view fields, holding only a protected AdContentBoxItem variable
 * that CardFrameBinding reads in its bindings and writes in its setter.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ads.AdContentBoxItem;

public abstract class BaseItemBinding extends ViewDataBinding {

    // variables
    protected AdContentBoxItem item;

    protected BaseItemBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
