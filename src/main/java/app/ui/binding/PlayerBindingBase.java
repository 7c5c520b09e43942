/*
 * Abstract data-binding base for a video player layout. It exposes the poster image, overlay
 * notification view, player view, loading bar, status text and control row as final fields, plus a
 * protected VideoPlayerViewModel for subclasses to bind. The constructor forwards the binding
 * component, root and observable-field count to ViewDataBinding and stores each view as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.videoplayer.VideoPlayerViewModel;
import de.renmezo.galileo.util.views.OverlayNotificationView;
import de.renmezo.oasisplayer.widget.video.PlayerView;

public abstract class PlayerBindingBase extends ViewDataBinding {

    public final ImageView posterImage;

    public final OverlayNotificationView notificationView;

    public final PlayerView playerView;

    public final ProgressBar loadingBar;

    public final TextView statusText;

    public final LinearLayout controls;

    protected VideoPlayerViewModel viewModel;

    protected PlayerBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView posterImage, OverlayNotificationView notificationView, PlayerView playerView, ProgressBar loadingBar, TextView statusText, LinearLayout controls) {
        super(_bindingComponent, _root, _localFieldCount);
        this.posterImage = posterImage;
        this.notificationView = notificationView;
        this.playerView = playerView;
        this.loadingBar = loadingBar;
        this.statusText = statusText;
        this.controls = controls;
    }
}
