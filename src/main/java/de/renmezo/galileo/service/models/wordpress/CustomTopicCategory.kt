/*
 * Holds only the name of a topic category, set at construction.
 */
package de.renmezo.galileo.service.models.wordpress

class CustomTopicCategory(
    val name: String
)
