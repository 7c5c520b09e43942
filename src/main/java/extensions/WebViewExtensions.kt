package extensions

import android.webkit.WebView
import app.content.buildArticleHtml

/**
 * Loads inline HTML and keeps the WebView's client. A riddle is a complete embed page; other HTML
 * gets the article frame.
 */
fun WebView.loadPage(html: String, isRiddle: Boolean) {
    val page = if (isRiddle) html else html.trim().buildArticleHtml(false)
    loadDataWithBaseURL("https://content.example", page, "text/html", "utf8", null)
}
