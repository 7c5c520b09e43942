/*
 * Two web view style constants, MONTEROSA and RIDDLE, carrying no data.
 */
package de.renmezo.galileo.feature.webview;

public enum WebViewStyle {
    MONTEROSA,
    RIDDLE,
}
