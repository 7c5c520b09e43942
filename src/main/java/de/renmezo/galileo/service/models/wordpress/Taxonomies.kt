/*
 * Holds an optional list of galileoVideoTyp strings. Keep protects the class from code shrinking.
 */
package de.renmezo.galileo.service.models.wordpress

import androidx.annotation.Keep

@Keep
data class Taxonomies(val galileoVideoTyp: List<String>?)
