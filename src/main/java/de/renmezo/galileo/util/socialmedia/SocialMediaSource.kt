package de.renmezo.galileo.util.socialmedia

enum class SocialMediaSource(val baseUrl: String) {
    TWITTER("https://twitter.com"), INSTAGRAM("https://instagram.com"), UNKNOWN("");

    companion object {
        /**
         * Matches the embed blockquote class. Twitter is checked first, so markup with both
         * markers maps to TWITTER. Anything else yields UNKNOWN.
         */
        fun getSourceOf(html: String): SocialMediaSource {
            return when {
                html.contains("<blockquote class=\"twitter-tweet\"") ->
                    TWITTER
                html.contains("<blockquote class=\"instagram-media\"") ->
                    INSTAGRAM
                else ->
                    UNKNOWN
            }
        }
    }
}
