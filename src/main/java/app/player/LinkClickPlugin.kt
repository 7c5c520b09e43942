package app.player

import android.view.View

import app.content.handleDeepLink

/**
 * Link taps in rendered markdown go to handleDeepLink.
 */
internal class LinkClickPlugin : ok.a_2() {
    override fun j(builder: ok.g_2.b_2) {
        super.j(builder)
        builder.i(::openUrl)
    }

    /**
     * The tapped view is ignored; only the link is passed on.
     */
    private fun openUrl(widget: View, link: String) {
        handleDeepLink(link)
    }
}
