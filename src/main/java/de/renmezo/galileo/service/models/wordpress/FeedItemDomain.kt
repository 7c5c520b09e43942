/*
 * Sealed root for feed item kinds, so a when over its subclasses can be exhaustive.
 */
package de.renmezo.galileo.service.models.wordpress

sealed class FeedItemDomain
