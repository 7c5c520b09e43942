/*
 * Abstract data-binding base for a player layout bound to a HighlightTeaser. It exposes a
 * thumbnail image, the PlayerView and a caption text as public fields set once in the constructor,
 * and leaves the model field for subclasses to fill and bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feed.HighlightTeaser;
import de.renmezo.oasisplayer.widget.video.PlayerView;

public abstract class PlayerBaseBinding extends ViewDataBinding {
    public final ImageView thumbnail;

    public final PlayerView player;

    public final TextView captionText;

    protected HighlightTeaser viewModel;

    protected PlayerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView thumbnail, PlayerView player, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.player = player;
        this.captionText = captionText;
    }
}
