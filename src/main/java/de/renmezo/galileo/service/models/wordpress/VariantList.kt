/*
 * Wraps a plain list of strings in the lists field.
 */
package de.renmezo.galileo.service.models.wordpress

class VariantList(
    val lists: List<String>
)
