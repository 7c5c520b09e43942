/*
 * Has no SerializedName annotations, so JSON keys must match the property names. Only id is
 * non-null.
 */
package de.renmezo.galileo.service.models.wordpress

data class TopicPage(
    val id: Int,
    val title: String?,
    val category: String?,
    val slug: String?,
    val description: String?,
    val attachment: String?
)
