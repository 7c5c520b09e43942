/*
 * Pairs internalKey with externalKey; with no defaults, decoding fails if either is absent.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

@Serializable
data class InStreamDynamicParamsMapping(
    val internalKey: String,
    val externalKey: String,
)
