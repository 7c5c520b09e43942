/*
 * Abstract data binding for a layout combining an app bar, a list, a frame, an overlay
 * notification view and a player view. All of them are exposed as public final fields, and a
 * ChallengeFragmentVM is held for subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import challenge.ChallengeFragmentVM;

import com.google.android.material.appbar.AppBarLayout;
import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.util.views.OverlayNotificationView;
import de.renmezo.oasisplayer.widget.video.PlayerView;

public abstract class PlayerListBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final XRecyclerView list;
    public final OverlayNotificationView overlay;
    public final PlayerView player;
    public final FrameLayout frame;
    protected ChallengeFragmentVM viewModel;

    /**
     * The frame comes third among the view arguments but is assigned last. Callers must pass views
     * in this parameter order, because a swap of two views of the same type would still compile.
     */
    protected PlayerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, XRecyclerView list, FrameLayout frame, OverlayNotificationView overlay,
        PlayerView player) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.list = list;
        this.overlay = overlay;
        this.player = player;
        this.frame = frame;
    }
}
