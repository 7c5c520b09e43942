/*
 * Wraps an untyped key-value map and offers typed reads from it. The string getters cast with as?,
 * so a missing key or a non-String value gives null or the supplied default. getAnyValue returns
 * the raw entry.
 */
package de.renmezo.commons.models.input

/**
 * Metadata for content
 */
data class ContentMetadata(val metadata: Map<String, Any?>) {
    enum class StandardKey(val str: String) {
        Title("title"),
        ContentType("contentType"),
        ContentOwner("contentOwner"),
        FormatName("formatName"),
        Brand("brand"),
        Territory("territory")
    }

    enum class ContentOwner(val str: String) {
        Name("name"),
        Url("url"),
        Logo("logo")
    }

    /**
     * A missing title, or a non-string one such as 5, reads as "".
     */
    val title: String
        get() = metadata["title"] as? String ?: ""

    fun getStringValue(key: String): String? {
        return metadata[key] as? String
    }

    fun getStringValue(key: String, default: String): String {
        return metadata[key] as? String ?: default
    }

    fun getAnyValue(key: String): Any? {
        return metadata[key]
    }

    fun getStringValue(key: StandardKey): String? {
        return metadata[key.str] as? String
    }
}
