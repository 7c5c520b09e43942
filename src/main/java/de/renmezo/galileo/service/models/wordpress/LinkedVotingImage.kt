/*
 * Wraps a single string, named actual, for a voting's image.
 */
package de.renmezo.galileo.service.models.wordpress

class LinkedVotingImage(
        val actual: String
)
