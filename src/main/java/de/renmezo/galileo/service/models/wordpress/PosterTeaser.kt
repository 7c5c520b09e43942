/*
 * Feed item domain model that carries an id, type, texts and link, start and end gradient colours
 * as strings, a CardLayoutType subtype and an optional image.
 */
package de.renmezo.galileo.service.models.wordpress

import app.challenge.CardLayoutType
import app.challenge.WebLink

data class PosterTeaser(
    val id: Long,
    val type: String,
    val subType: CardLayoutType,
    val title: String,
    val subTitle: String,
    val description: String,
    val label: String,
    val link: String,
    val gradientStartColor: String,
    val gradientEndColor: String,
    val image: WebLink?
) : FeedItemDomain()
