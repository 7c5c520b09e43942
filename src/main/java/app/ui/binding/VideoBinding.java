/*
 * Abstract binding base with public references to an image view, a video PlayerView and two text
 * views, plus a protected FeedItemViewModel. Subclasses must implement setViewModel; the
 * constructor only forwards setup and stores the four views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VideoBinding extends ViewDataBinding  {

    // views
    public final android.widget.ImageView imageView;
    public final de.renmezo.oasisplayer.widget.video.PlayerView playerView;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    /**
     * Null after construction until assigned.
     */
    protected app.feed.FeedItemViewModel viewModel;

    protected VideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , de.renmezo.oasisplayer.widget.video.PlayerView playerView
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.playerView = playerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(app.feed.FeedItemViewModel viewModel);

}
