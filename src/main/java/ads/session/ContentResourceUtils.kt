package ads.session

import de.renmezo.oasisjsbridge.JsonObjectWrapper

/**
 * Convenience function to get the poster of a [ContentResource] if available or its thumbnail else
 */
fun ContentResource.posterOrThumbnail(): String? {
    // Blank strings count as absent, so a blank poster falls back to the thumbnail. Returns null
    // only when both are null or blank.
    return poster?.takeIf { it.isNotBlank() } ?: thumbnail?.takeIf { it.isNotBlank() }
}

/**
 * Convenience function to get the thumbnail of a [ContentResource] if available or its poster else
 */
fun ContentResource.thumbnailOrPoster(): String? {
    return thumbnail?.takeIf { it.isNotBlank() } ?: poster?.takeIf { it.isNotBlank() }
}

/**
 * Convenience function to transform a [List] of [ContentResource] into a [List] of [JsonObjectWrapper]
 */
fun List<ContentResource>.toJsonObjectWrapperList(): List<JsonObjectWrapper> {
    // Each element is serialized on its own. An empty list yields an empty list.
    return map { JsonObjectWrapper(it.toJson()) }
}
