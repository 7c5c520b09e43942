package de.renmezo.galileo.service.models.wordpress

class ImageMeta(
    val credit: String,
    val copyright: String,
    val title: String,
    val keywords: List<String>
)
