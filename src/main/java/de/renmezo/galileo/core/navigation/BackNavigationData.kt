/*
 * Requests going back backLevels steps, one by default, finishing the activity on an empty back
 * stack by default.
 */
package de.renmezo.galileo.core.navigation

class BackNavigationData(
    val backLevels: Int = 1,
    val finishActivityIfBackStackEmpty: Boolean = true
) : NavigationData()
