/*
 * Abstract binding base that exposes a title and a subtitle AppCompatTextView and a divider as
 * public final fields, with a protected PosterTeaserItem slot for subclasses and no binding logic.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import app.feed.PosterTeaserItem;

public abstract class HeaderBinding extends ViewDataBinding {
    public final AppCompatTextView titleView;
    public final View divider;
    public final AppCompatTextView subtitleView;
    /**
     * Not assigned in this class, so it is null until a subclass sets it.
     */
    protected PosterTeaserItem viewModel;

    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier barrier
        , AppCompatTextView titleView
        , View divider
        , AppCompatTextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.divider = divider;
        this.subtitleView = subtitleView;
    }

}
