/*
 * Names the log levels by lowercase label and resolves text to a level without regard to case.
 */
package com.galrerel.sevenoneads.utils

import ads.core.AdLogger

enum class LogLevel (val label: String) {
    INFO("info"),
    DEBUG("debug"),
    NETWORK("network"),
    WARNING("warning"),
    ERROR("error");


    companion object {
        val className = LogLevel::class.java.name

        /**
         * For example, "Warning" gives WARNING; unmatched text such as "trace" is logged and gives
         * null.
         */
        fun fromText(text: String) : LogLevel? {
            for (level in values()) {
                if (level.label.equals(text, true)) {
                    return level
                }
            }

            AdLogger.instance.debug(className, "Unknown LogLevel: $text")
            return null
        }
    }
}
