/*
 * Builds a LegalPage from a legal page response, taking the rendered title and forming an embedded
 * page URL from the configured host and the slug.
 */
package app.mapper

import app.challenge.LegalPage
import app.host.GalileoHostProvider
import app.util.NullSafety
import de.renmezo.galileo.data.remote.model.LegalPageResponse
import timber.log.Timber

class LegalPageResponseMapper(private val galileoHostProvider: GalileoHostProvider) {

    private fun buildLegalUrl(slug: String?): String {
        // A null or empty slug is logged and gives an empty URL instead of a host-only path.
        if (slug.isNullOrEmpty()) {
            Timber.tag(TAG).e("slug=$slug")
            return ""
        }
        // E.g. slug imprint yields host/legal/imprint/?embeded=1.
        return "${galileoHostProvider.getHostUrl()}/legal/$slug/?embeded=1"
    }

    fun map(input: LegalPageResponse): LegalPage {
        val title = NullSafety.nonNullOrFallback(
                inputValue = input.title?.rendered,
                fallBackValue = "",
                propertyName = "rendered",
                classTag = "LegalPageResponseMapper"
        )
        return LegalPage(
                title = title,
                url = buildLegalUrl(input.slug)
        )
    }

    companion object {
        private const val TAG = "LegalPageResponseMapper"
    }
}
