package app.challenge

/**
 * The TV show an EPG entry belongs to.
 */
data class EpgDescription(val id: String, val title: String)
