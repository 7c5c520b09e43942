package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import item.ItemModel;

/**
 * Base for a title row with an image, keeping the item for the subclass.
 */
public abstract class AbstractTitleBinding extends ViewDataBinding {
    public final ImageView image;
    protected ItemModel item;

    protected AbstractTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
