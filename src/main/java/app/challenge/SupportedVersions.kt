/*
 * Recommended and required version codes with display text, plus a sunsetting flag.
 */
package app.challenge

data class SupportedVersions(
        val recommendedDescription: String,
        val recommendedVersionCode: Int,
        val requiredDescription: String,
        val requiredVersionCode: Int,
        val sunsetting: Boolean,
)
