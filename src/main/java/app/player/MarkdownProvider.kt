/*
 * Builds a Markwon instance on the application context with linkification and the deep-link click
 * plugin; each invoke builds a new one.
 */
package app.player

import app.core.AppContextHolder as AppContextHolder2
import io.noties.markwon.Markwon
import io.noties.markwon.linkify.LinkifyPlugin

internal class MarkdownProvider : () -> Markwon {
    override fun invoke(): Markwon = Markwon
        .builder(AppContextHolder2.getContext())
        .usePlugin(LinkifyPlugin.create())
        .usePlugin(LinkClickPlugin())
        .build()
}
