/*
 * Holds lvl0 as a list of strings and is marked @Keep so shrinking keeps it.
 */
package de.renmezo.galileo.service.models.wordpress

import androidx.annotation.Keep

@Keep
data class ParentCategory(
        val lvl0: List<String>
)
