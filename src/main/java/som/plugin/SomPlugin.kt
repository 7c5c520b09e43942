/*
 * Fills ad-roll entries in a player config with VAST URLs from the SevenOneAds SDK, using
 * marketing data from the most recent content source. resolveSource stores that source, drops any
 * earlier provider request and returns empty linear entries keyed by the source's adRollOffsets.
 * resolveConfig then fills those entries on "adrollbeforestart" and adds midroll entries on
 * "metadatareceived". On "adresourceresolved" it removes ad content from resolved VAST maps that
 * carry a fallback extension flag. fetchAdUrl starts one provider request per stored source and
 * shares its deferred across calls; the companion's initialize sets up the SDK and only logs on
 * failure.
 */
package som.plugin

import android.app.Application
import ads.plugin.PlayerConfigResolver
import ads.provider.AdBlockProvider
import ads.provider.SevenOneAdsSettings
import ads.session.ContentResource
import com.galrerel.sevenoneads.controllers.SevenOneAds
import com.galrerel.sevenoneads.model.AdBlockType
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class SomPlugin : PlayerConfigResolver {
    /**
     * Set by resolveSource and read by resolveConfig; while it is null, every resolveConfig call
     * returns the config unchanged.
     */
    private var adSession: ContentResource? = null
    /**
     * Holds the single provider request for the current source; resolveSource resets it to null so
     * the next fetchAdUrl call requests a provider with the new source's data.
     */
    private var providerDeferred: CompletableDeferred<AdBlockProvider>? = null

    override suspend fun resolveConfig(
        config: Map<String, Any?>,
        props: Map<String, Any?>,
        instanceMetadata: Map<String, Any?>,
    ): Map<String, Any?> {
        Timber.d("SomPlugin update with $config, $props, $instanceMetadata")
        // A missing session or marketing map, or a non-string domain, returns the config as given;
        // subdomain defaults to empty and isLongPlay to false.
        val session = adSession ?: return config
        val marketing = session.somMarketing ?: return config
        val domain = marketing["domain"] as? String ?: return config
        val subdomain = marketing["subdomain"] as? String ?: ""
        val isLongPlay = marketing["isLongPlay"] as? Boolean ?: false
        // The content URL is the session id if set, else the first source's url, else empty.
        val contentUrl = session.id ?: session.sources?.firstOrNull()?.url ?: ""

        when (props["type"] as? String ?: return config) {
            "adrollbeforestart" -> {
                val position = props["rollPosition"] as? String ?: return config
                val adMap = config[position] as? MutableMap<String, Any> ?: return config
                // "start" maps to pre-roll, "end" to post-roll, and any other position key, such
                // as a time offset, maps to mid-roll.
                val adBreak = position.rollType
                val adUrl = fetchAdUrl(adBreak, domain, subdomain, isLongPlay, contentUrl)
                if (adUrl != null) {
                    Timber.d("SomPlugin at position=$position: mapping ad url $adUrl")
                    // This replaces sources on the map object held inside config, so the change
                    // shows through the config returned at the end.
                    adMap.replaceEntry("sources", listOf(mapOf("url" to adUrl)))
                    config.withEntry(position, adMap)
                }
            }

            "adresourceresolved" -> {
                val resolved = props["resolvedAdPosition"] as? MutableMap<String, Any> ?: return config
                val position = resolved["position"] as? String ?: return config
                // A positionIndex that is not a Double returns the config unchanged.
                val positionIndex = resolved["positionIndex"] as? Double ?: return config

                // This edits nested maps in place; the same config reference is returned below.
                applyResolvedAdPosition(config, position, positionIndex)
            }

            "metadatareceived" -> {
                val metadata = props["metadata"] as? Map<String, Any> ?: return config
                // Metadata without a data map or a string __type leaves the config unchanged.
                val metadataData = metadata["data"] as? Map<String, Any> ?: return config
                val type = metadataData["__type"] as? String ?: return config
                if (type != "midroll") return config
                val eventId = metadataData["event_id"] as Double

                val adBreak = "midroll".rollType
                val adUrl = fetchAdUrl(adBreak, domain, subdomain, isLongPlay, contentUrl)
                if (adUrl != null) {
                    val updated = config.toMutableMap()
                    // The key is the integer event id followed by "uts"; for example, event_id
                    // 12.0 gives "12uts".
                    updated["${eventId.toInt()}uts"] = mapOf(
                        "type" to "linear",
                        "sources" to listOf(mapOf("url" to adUrl))
                    )
                    // The returned copy holds the new entry, and the incoming config map is not
                    // modified.
                    return updated.toMap()
                }
            }

            else -> { /* no op */ }
        }

        return config
    }

    override suspend fun resolveSource(
        source: ContentResource,
        props: Map<String, Any?>,
    ): Map<String, Any?> {
        Timber.d("SomPlugin get with $source, $props")
        // Store the content
        adSession = source
        // A coroutine still awaiting the old deferred in fetchAdUrl gets a CancellationException.
        providerDeferred?.cancel()
        providerDeferred = null

        // Check media source for cue points
        val offsets = source.extras["adRollOffsets"] as? List<String> ?: return emptyMap()
        // Required data
        val marketing = adSession?.somMarketing ?: return emptyMap()
        // This applies the same domain requirement as resolveConfig, so no entries are produced
        // that could never be filled.
        if (marketing["domain"] !is String) return emptyMap()

        // Map each offset to an empty linear ad entry
        return offsets.associateWith {
            // For example, offsets ["start", "end"] give two keys, each holding a linear entry
            // with empty sources that "adrollbeforestart" later fills.
            mapOf(
                "type" to "linear",
                "sources" to arrayOf<String>()
            )
        }
    }

    /**
     * Asynchronously retrieves the ad VAST URL
     *
     * @param adBreak The desired ad roll type
     * @return VAST URL or null
     */
    private suspend fun fetchAdUrl(
        adBreak: AdBlockType,
        domain: String,
        subdomain: String,
        isLongPlay: Boolean,
        contentUrl: String,
    ): String? {
        // If not done yet, fetch the ad provider
        if (providerDeferred == null) {
            // Fetch the provider
            // The callback completes the deferred made here, even when a new source has
            // replaced it by then.
            val requested = CompletableDeferred<AdBlockProvider>()
            // The deferred is stored before the request starts, so later calls await it instead of
            // starting another request.
            providerDeferred = requested
            // The domain, subdomain, URL and long-play flag from the first call for a source are
            // the ones used; later calls reuse the same provider with only a different adBreak.
            SevenOneAds.requestInStreamProvider(domain, subdomain, contentUrl, isLongPlay) {
                requested.complete(it)
            }
        }
        // Check if we have it already (no suspension point here)
        val providerDeferred = providerDeferred
            ?: return null // Should never happen, but be safe
        // Await the provider
        val provider = providerDeferred.await()
        // Ask for a URL
        return provider.getAdBlock(adBreak)
    }


    private val ContentResource.somMarketing: Map<String, Any?>?
        @Suppress("UNCHECKED_CAST") get() = extras["somMarketing"] as? Map<String, Any?>

    /**
     * An inline map decides by its own flag alone; a wrapper also counts if any ad in its nested
     * vast allows fallback, which makes the check recursive.
     */
    private fun Map<String, Any?>.isFallbackAllowed(): Boolean {
        inline?.let { inline ->
            return inline.fallbackFlag
        }
        wrapper?.let { wrapper ->
            return wrapper.fallbackFlag || wrapper.hasFallbackInVast()
        }
        return false
    }

    private fun Map<String, Any?>.hasFallbackInVast(): Boolean {
        // vast.ad may be a list of ads or a single ad map; a single map is put into a new list so
        // both shapes are walked.
        vast?.let { vast ->
            (vast.ad as? MutableList<Any?> ?: mutableListOf()).apply {
                (vast.ad as? MutableMap<String, Any?>)?.let { add(it) }
            }.forEach { adUntyped ->
                val ad = adUntyped as Map<String, Any?>
                if (ad.isFallbackAllowed())
                    return true
            }
        }
        return false
    }

    private val Map<String, Any?>.fallbackFlag: Boolean
        get() {
            // The fallback value is turned into a string and parsed, so only "true", in any letter
            // case, gives true; a missing value gives false.
            return (extensions?.extension?.fallback?.value?.toString() ?: "false").toBoolean()
        }

    private val String.rollType: AdBlockType
        get() = when (this) {
            "start" -> AdBlockType.preRoll
            "end" -> AdBlockType.postRoll
            else -> AdBlockType.midRoll // midroll and others
        }

    private fun applyResolvedAdPosition(
        config: Map<String, Any?>,
        position: String,
        positionIndex: Double,
    ) {
        val entry = config[position] as? MutableMap<String, Any?> ?: return
        val list = entry["sources"] as? List<Any?> ?: return
        // The index is compared as a Double; for example, 1.5 with two sources passes this check
        // and toInt selects index 1.
        if (positionIndex >= list.size) return
        val source = list[positionIndex.toInt()] as Map<String, Any?>
        var resource = source["resource"] as? MutableMap<String, Any?> ?: return
        // With a VMAP, the resource is swapped for the VAST data of the ad break whose $timeoffset
        // equals the position.
        resource.vmap?.let { vmap ->
            var adBreak = mapOf<String, Any?>()
            vmap.adbreak?.forEach { breakUntyped ->
                val breakMap = breakUntyped
                // The loop does not stop at a match, so the last matching break wins.
                if (breakMap["\$timeoffset"] == position)
                    adBreak = breakMap
            }
            val adSource = adBreak["adsource"] as? Map<String, Any?>
            // If no break matched, adBreak stays empty, adsource is null and the resource is kept.
            adSource?.vastaddata?.let { vastData ->
                // The VAST data of the matching ad break replaces the resource
                resource = vastData
            }
        }
        // Sanitizing edits the VAST maps in place, which is how the change reaches the caller's
        // config.
        if (resource.hasFallbackInVast()) {
            resource.sanitizeVast()
        }
    }

    private val Map<String, Any?>.inline: Map<String, Any?>?
        @Suppress("UNCHECKED_CAST")
        get() = this["inline"] as? Map<String, Any?>

    private val Map<String, Any?>.wrapper: Map<String, Any?>?
        @Suppress("UNCHECKED_CAST")
        get() = this["wrapper"] as? Map<String, Any?>

    private val Map<String, Any?>.vast: Map<String, Any?>?
        @Suppress("UNCHECKED_CAST")
        get() = this["vast"] as? Map<String, Any?>

    private val Map<String, Any?>.ad: Any?
        get() = this["ad"]

    private val Map<String, Any?>.vmap: Map<String, Any?>?
        @Suppress("UNCHECKED_CAST")
        get() = this["vmap"] as? Map<String, Any?>

    private val Map<String, Any?>.adbreak: List<Map<String, Any?>>?
        @Suppress("UNCHECKED_CAST")
        get() = this["adbreak"] as? List<Map<String, Any?>>

    private val Map<String, Any?>.vastaddata: MutableMap<String, Any?>?
        @Suppress("UNCHECKED_CAST")
        get() = this["vastaddata"] as? MutableMap<String, Any?>

    private val Map<String, Any?>.extensions: Map<String, Any?>?
        @Suppress("UNCHECKED_CAST")
        get() = this["extensions"] as? Map<String, Any?>

    private val Map<String, Any?>.extension: Map<String, Any?>?
        @Suppress("UNCHECKED_CAST")
        get() = this["extension"] as? Map<String, Any?>

    private val Map<String, Any?>.fallback: Map<String, Any?>?
        @Suppress("UNCHECKED_CAST")
        get() = this["fallback"] as? Map<String, Any?>

    private val Map<String, Any?>.value: Any?
        get() = this["value"]

    /**
     * The map is copied, so the receiver keeps its old contents.
     */
    private fun <K, V> Map<K, V>.withEntry(key: K, value: V): Map<K, V> =
        toMutableMap().apply {
            replaceEntry(key, value)
        }.toMap()

    /**
     * Removing before putting makes the key come last in insertion-ordered maps such as
     * LinkedHashMap.
     */
    private fun <K, V> MutableMap<K, V>.replaceEntry(key: K, value: V) {
        remove(key)
        put(key, value)
    }

    /**
     * Any existing "error" entry is overwritten by the impression value; a map without an
     * impression is left as is.
     */
    private fun MutableMap<String, Any?>.moveImpressionToError() {
        impression?.let {
            replaceEntry("error", it)
            remove("impression")
        }
    }

    private val Map<String, Any?>.impression: Any?
        get() = this["impression"]

    /**
     * An inline ad loses its creatives and has its impression moved to error; a wrapper keeps its
     * content, has its impression moved, and has its nested vast sanitized recursively.
     */
    private fun MutableMap<String, Any?>.sanitizeAd() {
        (inline as? MutableMap<String, Any?>)?.apply {
            remove("creatives")
            moveImpressionToError()
        }
        (wrapper as? MutableMap<String, Any?>)?.apply {
            moveImpressionToError()
            sanitizeVast()
        }
    }

    private fun MutableMap<String, Any?>.sanitizeVast() {
        (vast as? MutableMap<String, Any?>)?.let { vast ->
            val ads: MutableList<Any?> = vast.ad as? MutableList<Any?> ?: mutableListOf()
            (vast.ad as? MutableMap<String, Any?>)?.let { ads.add(it) }
            // When vast.ad is a list, this walks that same list, so each ad map is changed in
            // place.
            ads.forEach { adUntyped ->
                @Suppress("UNCHECKED_CAST")
                val ad = adUntyped as MutableMap<String, Any?>
                ad.sanitizeAd()
            }
        }
    }

    companion object {
        fun initialize(
            application: Application,
            pageTopDomain: String,
            siteName: String?,
            siteSection: String?,
            parameters: Map<String, String>?,
        ) {
            val settings = SevenOneAdsSettings(application, pageTopDomain, siteName, siteSection, parameters)
            // The callback only logs a failed setup; no state in this class records the result.
            SevenOneAds.initialise(settings) { success: Boolean ->
                if (!success) {
                    Timber.e("Cannot initialize SOM SDK!")
                }
            }
        }
    }
}
