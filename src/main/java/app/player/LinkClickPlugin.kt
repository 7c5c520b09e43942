/*
 * Plugs a link resolver into Markwon's configuration so every tapped link in rendered markdown
 * goes to handleDeepLink.
 */
package app.player

import android.view.View

import app.content.handleDeepLink
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration

internal class LinkClickPlugin : AbstractMarkwonPlugin() {
    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        super.configureConfiguration(builder)
        builder.linkResolver(::openUrl)
    }

    /**
     * The widget argument is ignored; only the link text decides where navigation goes.
     */
    private fun openUrl(widget: View, link: String) {
        link.handleDeepLink()
    }
}
