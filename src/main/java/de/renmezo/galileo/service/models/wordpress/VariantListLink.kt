/*
 * Wraps a list of Link entries in the links field.
 */
package de.renmezo.galileo.service.models.wordpress

class VariantListLink(val links: List<Link>)
