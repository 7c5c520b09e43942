package com.galrerel.sevenoneads.model

/**
 * Display ad formats with their creative size in dp.
 */
enum class AdType(val width: Int, val height: Int) {
    banner(320, 50),
    rectangle(300, 250),
    billboard(320, 160),
    sponsor(300, 75),
    performanceBanner(320, 100),
    tabletBanner(728, 90),
    tabletBillboard(800, 250),
    interstitial(320, 480)
}
