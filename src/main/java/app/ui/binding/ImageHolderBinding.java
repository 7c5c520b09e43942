/*
 * Base binding that carries a protected show-more item for subclasses. The constructor only
 * forwards the component, the root and the observation-slot count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.archive.ShowMoreItem;

public abstract class ImageHolderBinding extends ViewDataBinding {

    protected ShowMoreItem imageModel;

    // the image view is passed in but not kept
    protected ImageHolderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
