/*
 * Abstract binding base that stores three AppCompatTextViews (title, subtitle, footer) from the
 * constructor in public final fields and declares a protected DescriptionItem variable. The first
 * three constructor arguments are forwarded to ViewDataBinding before the views are stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.DescriptionItem;

public abstract class BaseTextGroupBinding extends ViewDataBinding {

    // views
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView footerView;
    // variables
    protected DescriptionItem item;

    protected BaseTextGroupBinding(Object bindingComponent, View root, int localFieldCount
                 , AppCompatTextView titleView,AppCompatTextView subtitleView,AppCompatTextView footerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }
}
