package app.challenge

/**
 * A legal page of the website: its title (HTML) and the URL shown in the in-app web view.
 */
data class LegalPage(val title: String, val url: String)
