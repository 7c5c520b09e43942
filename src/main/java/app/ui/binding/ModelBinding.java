/*
 * Abstract data-binding base that holds only a protected GalleryImageItem slot; concrete
 * subclasses add the views and the binding logic.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ModelBinding extends ViewDataBinding {

    protected  app.gallery.GalleryImageItem mViewModel;

    protected ModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
