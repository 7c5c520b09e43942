/*
 * Combines a voting's title, image and link, none of them nullable.
 */
package de.renmezo.galileo.service.models.wordpress

class LinkedVoting(
        val title: String,
        val image: LinkedVotingImage,
        val link: Link
)
