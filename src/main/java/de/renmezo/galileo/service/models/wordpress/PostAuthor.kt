/*
 * Plain data holder for a post author's name, ID, login and URL.
 */
package de.renmezo.galileo.service.models.wordpress

data class PostAuthor(
    val displayName: String,
    val userId: Int,
    val userLogin: String,
    val userUrl: String
)
