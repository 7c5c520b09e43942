/*
 * Turns a nullable poster teaser response into a domain PosterTeaser. Missing fields are filled
 * with 0 or empty strings, and the image and gradient colours are chosen from the background
 * thumbnails.
 */
package app.mapper

import app.challenge.CardLayoutType
import app.challenge.WebLink
import de.renmezo.galileo.service.models.wordpress.CustomTopicThumbnails
import de.renmezo.galileo.service.models.wordpress.PosterTeaser
import de.renmezo.galileo.service.models.wordpress.PosterTeaserResponse

class PosterTeaserMapper : InputMapper<PosterTeaserResponse?, PosterTeaser?> {

    override fun map(input: PosterTeaserResponse?): PosterTeaser? {
        // A null response yields no teaser.
        if (input == null) {
            return null
        }

        return PosterTeaser(
            id = input.id ?: 0L,
            type = input.type ?: "",
            subType = CardLayoutType.fromType(input.subType ?: ""),
            title = input.title ?: "",
            subTitle = input.subtitle ?: "",
            description = input.description ?: "",
            label = input.label ?: "",
            link = input.appLink ?: "",
            gradientStartColor = accentColorFor(input.backgroundImage),
            gradientEndColor = textColorFor(input.backgroundImage),
            image = input.backgroundImage.toDomain()
        )
    }

    /**
     * Prefers the actual image over the placeholder; null when both are missing or the thumbnails
     * object is null.
     */
    private fun CustomTopicThumbnails?.toDomain(): WebLink? {
        return this?.actual?.let { WebLink(it) }
            ?: this?.placeholder?.let { WebLink(it) }
    }

    /**
     * Both colour helpers return one value when no image resolves and another when one does, so
     * the gradient follows whether an image is present.
     */
    private fun accentColorFor(thumbnails: CustomTopicThumbnails?): String {
        return if (thumbnails.toDomain() == null) {
            "#00a7df"
        } else {
            "#0005162f"
        }
    }

    private fun textColorFor(thumbnails: CustomTopicThumbnails?): String {
        return if (thumbnails.toDomain() == null) {
            "#0372ce"
        } else {
            "#05162f"
        }
    }
}
