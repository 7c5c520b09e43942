package com.galrerel.sevenoneads.model

/**
 * In-stream ad break positions; the lowercased name is the path segment of the ad request URL.
 */
enum class AdBlockType {
    preRoll,
    midRoll,
    postRoll
}
