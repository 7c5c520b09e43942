package de.renmezo.commons.models.input

/**
 * As a data class, two instances with the same adUrl are equal.
 */
data class AdMetadata(
    /**
     * URL for getting the ads.
     * The value might be null.
     **/
    val adUrl: String?
)
