/*
 * Holds the views of a header layout: a constraint container and three text views. It also has a
 * protected slot for the event teaser item that subclasses bind. The constructor passes the
 * component, the root and the observation-slot count to ViewDataBinding, then stores the views it
 * is given.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.events.EventTeaserItem;

public abstract class ArticleHeaderBinding extends ViewDataBinding {

    protected EventTeaserItem headerModel;
    public final ConstraintLayout containerLayout;
    public final AppCompatTextView headlineView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView footerView;

    protected ArticleHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout containerLayout,
            AppCompatTextView headlineView, AppCompatTextView subtitleView, AppCompatTextView footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.headlineView = headlineView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }
}
