/*
 * Holds the title markup that LegalPage.getRenderedTitle converts from HTML.
 */
package de.renmezo.galileo.service.models

data class LegalPageTitle(
    val rendered: String
)
