/*
 * Abstract data-binding base for a feed post row bound to a FeedItemViewModel. It exposes the
 * thumbnail, the clickTarget frame and the duration and title texts as public final fields set in
 * the constructor, while the ViewDataBinding superclass gets the component, root and local field
 * count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feed.FeedItemViewModel;

public abstract class PostItemBaseBinding extends ViewDataBinding {
    public final ImageView thumbnail;

    public final FrameLayout clickTarget;

    public final TextView durationText;

    public final TextView titleText;

    protected FeedItemViewModel viewModel;

    protected PostItemBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView thumbnail, FrameLayout clickTarget,
            TextView durationText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.clickTarget = clickTarget;
        this.durationText = durationText;
        this.titleText = titleText;
    }
}
