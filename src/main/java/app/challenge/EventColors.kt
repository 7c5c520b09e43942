package app.challenge

/**
 * Colours and label of an event format: the gradient from colorPrimary to colorSecondary.
 */
data class EventColors(val colorPrimary: String, val colorSecondary: String, val label: String)
