/*
 * Abstract binding base that exposes title, subtitle and value text views, an icon and a frame
 * container as public final fields. It also keeps a protected TopicVideoDetailViewModel slot for a
 * subclass to fill.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ScoreBinding extends ViewDataBinding {

    protected  topic.ui.TopicVideoDetailViewModel mViewModel;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout container;
    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleView;
    @androidx.annotation.NonNull
    public final android.widget.ImageView iconView;
    @androidx.annotation.NonNull
    public final android.widget.TextView valueView;

    /**
     * A subclass must follow the parameter order, not the field order. The TextViews in the first,
     * third and sixth positions would still compile if swapped.
     */
    protected ScoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.FrameLayout container
        , android.widget.TextView subtitleView
        , android.widget.ImageView iconView
        , android.widget.RelativeLayout extraLayout
        , android.widget.TextView valueView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.container = container;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.valueView = valueView;
    }

}
