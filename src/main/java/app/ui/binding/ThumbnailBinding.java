/*
 * Abstract binding base that exposes an image and a title and a subtitle TextView as public final
 * fields, with a protected TopicRelatedVideoItem slot for subclasses and no binding logic of its
 * own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.topic.TopicRelatedVideoItem;

public abstract class ThumbnailBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Null until a subclass assigns it.
     */
    protected TopicRelatedVideoItem viewModel;

    protected ThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        , LinearLayout container
        , TextView titleView
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
