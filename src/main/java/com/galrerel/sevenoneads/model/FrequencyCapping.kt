/*
 * Serializable holder for one optional integer interval, which is null when absent from input.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

@Serializable
data class FrequencyCapping(
    val interval: Int? = null,
)
