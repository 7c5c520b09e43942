/*
 * Base binding class for a player layout bound to a RelatedTopicItem, exposing its thumbnail,
 * player view and title text as public final fields that subclasses supply in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.renmezo.oasisplayer.widget.video.PlayerView;
import topic.RelatedTopicItem;

public abstract class AbstractPlayerBinding extends ViewDataBinding {

    public final ImageView thumbnail;
    public final PlayerView playerView;
    public final TextView titleText;

    /**
     * Model that a subclass binds into the three views; it is null until a subclass sets it.
     */
    protected RelatedTopicItem playerModel;


    protected AbstractPlayerBinding(final Object dataBindingComponent, final View root, final int localFieldCount, final ImageView thumbnail, final PlayerView playerView, final TextView titleText) {
        super(dataBindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.playerView = playerView;
        this.titleText = titleText;
    }
}
