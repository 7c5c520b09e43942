/*
 * A serializable record that pairs device and version details with a data string.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

/**
 * Only quantity and data are declared var, so they can be changed after construction.
 */
@Serializable
data class Payload(
    val mandate: String,
    val device: String,
    val osVersion: String,
    val clientVersion: String,
    val sdkVersion: String,
    val tag: String,
    var quantity: Int,
    val timeStamp: String,
    var data: String
)
