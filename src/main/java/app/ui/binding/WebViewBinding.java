/*
 * Abstract binding base that exposes one WebView as the public field webView, with a protected
 * ExternalLinkItem slot for the concrete subclass to fill.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {

    protected  topic.items.ExternalLinkItem mViewModel;
    @androidx.annotation.NonNull
    public final android.webkit.WebView webView;

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

}
