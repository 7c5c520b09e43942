/*
 * Serializable record of one log entry with os, message, LogLevel and Payload, all non-null and
 * required.
 */
package com.galrerel.sevenoneads.model

import com.galrerel.sevenoneads.utils.LogLevel
import kotlinx.serialization.Serializable

@Serializable
data class LogData(
    val os: String,
    val message: String,
    val logLevel: LogLevel,
    val payload: Payload
)
