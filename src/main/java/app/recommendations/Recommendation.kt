/*
 * Holds the data for one recommended item; most of its display fields can be null.
 */
package app.recommendations

data class Recommendation(
    val index: Int,
    val title: String?,
    val subtitle: String?,
    val duration: Double?,
    val ageRestriction: Int?,
    val thumbnailUrl: String?
)
