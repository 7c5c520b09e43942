/*
 * Sorts embedded social media HTML by the marker that each platform's embed snippet contains. It
 * also wraps Facebook snippets in a page that loads Facebook's SDK script, which those posts need
 * to render.
 */
package de.renmezo.galileo.util.socialmedia

enum class SocialMediaSource(val baseUrl: String) {
    TWITTER("https://twitter.com"), INSTAGRAM("https://instagram.com"), FACEBOOK("https://www.facebook.com"), UNKNOWN("");

    companion object {
        fun getSourceOf(html: String): SocialMediaSource {
            return when {
                // The checks run in order, so HTML that carries several markers goes to the first
                // match: Twitter, then Instagram, then Facebook.
                html.contains("<blockquote class=\"twitter-tweet\"") ->
                    TWITTER
                html.contains("<blockquote class=\"instagram-media\"") ->
                    INSTAGRAM
                // Facebook matches on either its post class or a plugins URL; HTML with none of
                // the markers yields UNKNOWN.
                html.contains("class=\"fb-post\"") || html.contains("facebook.com/plugins") ->
                    FACEBOOK
                else ->
                    UNKNOWN
            }
        }

        /**
         * Facebook posts render only with Facebook's embed script on the page.
         */
        fun buildFacebookHtml(html: String): String =
            "<html><body><div id=\"fb-root\"></div><script async defer src=\"https://connect.facebook.net/de_DE/sdk.js#xfbml=1\"></script>$html</body></html>"
    }
}
