package de.renmezo.galileo.service.models.wordpress

class VideoStripped(
    val title: String,
    val content: String
)
