package app.host

/**
 * Base URL of the Galileo website, whose pages (e.g. the legal pages) the app embeds.
 */
class GalileoHostProvider {
    fun getHostUrl(): String = "https://www.broadcast.example"
}
