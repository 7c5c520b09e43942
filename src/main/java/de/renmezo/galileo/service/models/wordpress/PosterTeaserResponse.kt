/*
 * Response-side feed item whose constructor only forwards its arguments to FeedItemResponse, the
 * first four by position and the rest by name, so it declares no properties of its own.
 */
package de.renmezo.galileo.service.models.wordpress

class PosterTeaserResponse(
    id: Long,
    type: String,
    title: String,
    description: String?,
    label: String?,
    subType: String,
    subtitle: String?,
    appLink: String,
    backgroundImage: CustomTopicThumbnails?
) : FeedItemResponse(
    id,
    type,
    title,
    description,
    subType = subType,
    subtitle = subtitle,
    label = label,
    appLink = appLink,
    backgroundImage = backgroundImage
)
