package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import fenroza.FenroZaItem;

/**
 * Base exposing a single WebView, with a FenroZaItem as view model.
 */
public abstract class WebBinding extends ViewDataBinding {
    public final WebView webView;
    protected FenroZaItem viewModel1;

    protected WebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

}
