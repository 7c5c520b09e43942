/*
 * Abstract data binding that exposes a plain View and an AppCompatTextView as public final fields
 * and holds a PosterTeaserItem in a protected field for subclasses to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.feed.PosterTeaserItem;

public abstract class ViewTextBinding extends ViewDataBinding {
    public final View view;
    public final AppCompatTextView textView;
    protected PosterTeaserItem item;

    protected ViewTextBinding(Object _bindingComponent, View _root, int _localFieldCount, View view,
        AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view = view;
        this.textView = textView;
    }
}
