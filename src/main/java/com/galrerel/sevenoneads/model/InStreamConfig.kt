/*
 * Holds in-stream settings decoded by kotlinx.serialization; every field is nullable and defaults
 * to null, so input missing any key still decodes.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

@Serializable
data class InStreamConfig(
    val mapping: List<InStreamMapping>? = null,
    val url: String? = null,
    val dynamicParams: Array<InStreamDynamicParamsMapping>? = null,
    val staticParams: Map<String, String>? = null,
    val debug: Boolean? = null,
    val podsValue: String? = null,
)
