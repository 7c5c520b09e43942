/*
 * Abstract data binding for a layout with a toolbar. It exposes a frame, a container, a title
 * view, an image view and the toolbar as public final fields, and holds a WebViewViewModel in a
 * protected field for subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.webview.WebViewViewModel;

public abstract class ToolbarContainerBinding extends ViewDataBinding {
    public final FrameLayout frame;
    public final ConstraintLayout container;
    public final AppCompatTextView titleView;
    public final ImageView imageView;
    public final Toolbar toolbar;
    protected WebViewViewModel mViewModel;

    /**
     * Views must be passed in the order frame, container, titleView, imageView, toolbar, because
     * each argument is assigned to the field at the same position.
     */
    protected ToolbarContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout frame, ConstraintLayout container, AppCompatTextView titleView,
        ImageView imageView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.container = container;
        this.titleView = titleView;
        this.imageView = imageView;
        this.toolbar = toolbar;
    }
}
