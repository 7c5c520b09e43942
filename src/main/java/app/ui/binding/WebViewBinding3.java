/*
 * Base binding that keeps a WebView in a public final field. It also has a protected
 * FenroZaViewModel slot, named webClient, for subclasses to fill.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import fenroza.FenroZaViewModel;

public abstract class WebViewBinding3 extends ViewDataBinding {

    protected FenroZaViewModel webClient;
    public final WebView webView;

    protected WebViewBinding3(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}
