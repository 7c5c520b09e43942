package daltero

/**
 * Configuration for building bid request URLs.
 */
class BidRequestConfig(
    val adSlotId: String,
    val deviceType: Int,
    val connectionType: Int,
    val advertisingId: String,
    val latitude: Double,
    val longitude: Double,
    val hasLocation: Boolean,
    val consentString: String
)
