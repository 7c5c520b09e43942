/*
 * Sealed root of all navigation requests, so a when over its subclasses can be exhaustive.
 */
package de.renmezo.galileo.core.navigation

sealed class NavigationData(val mainActivityOnly: Boolean = false)
