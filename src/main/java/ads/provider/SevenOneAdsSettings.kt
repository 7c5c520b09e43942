/*
 * Immutable value bundling the Application, page top domain, and optional subdomain, content URL
 * and metadata.
 */
package ads.provider

import android.app.Application

data class SevenOneAdsSettings(
    val application: Application,
    val pageTopDomain: String,
    val pageSubDomain: String?,
    val contentURL: String?,
    val metaData: Map<String, String>?,
)
