/*
 * Models a legal page whose HTML title is rendered for display and whose slug builds its web
 * address.
 */
package de.renmezo.galileo.service.models

import androidx.core.text.HtmlCompat

data class LegalPage(
    val id: Int,
    val title: LegalPageTitle,
    val slug: String
) {

    fun getRenderedTitle(): CharSequence = HtmlCompat.fromHtml(title.rendered, HtmlCompat.FROM_HTML_MODE_COMPACT)

    fun getUrl(): String = "https://app.media-portal.example/legal/$slug"

}
