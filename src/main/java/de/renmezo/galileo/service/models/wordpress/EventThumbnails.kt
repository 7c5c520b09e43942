package de.renmezo.galileo.service.models.wordpress

import java.io.Serializable

data class EventThumbnails(val actual: String,
                           val placeholder: String,
                           val copyrightText: String,
                           val copyrightLink: String?,
                           val alt: String) : Serializable
