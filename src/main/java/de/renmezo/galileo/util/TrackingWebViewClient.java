/*
 * WebViewClient subclass holding one URL string through a getter and setter; it is null until set.
 */
package de.renmezo.galileo.util;

import android.webkit.WebViewClient;

public class TrackingWebViewClient extends WebViewClient {

    private String url;

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
