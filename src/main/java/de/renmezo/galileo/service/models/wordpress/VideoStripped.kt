package de.renmezo.galileo.service.models.wordpress

/** A video's title and description as plain text ("stripped" of markup). */
data class VideoStripped(val title: String, val content: String)
