/*
 * Abstract data binding that exposes one ImageView and declares setImageModel, which each concrete
 * subclass must implement to accept a FeedFooterViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.feed.FeedFooterViewModel;

public abstract class ImageBinding extends ViewDataBinding {
    public final ImageView image;
    /**
     * Protected so concrete subclasses can read the model when they bind it.
     */
    protected FeedFooterViewModel viewModel;

    protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    /**
     * Sets the imageModel to bind.
     */
    public abstract void setImageModel(FeedFooterViewModel imageModel);
}
