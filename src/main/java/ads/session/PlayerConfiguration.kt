/*
 * Holds player settings keyed by configId; @JvmOverloads lets Java callers omit trailing defaulted
 * parameters.
 */
package ads.session

data class PlayerConfiguration @JvmOverloads constructor(
    val configId: String,
    val isOpenMeasurementTrackingEnabled: Boolean = true,
    val forceMinBandwidth: Boolean = false,
    val adSchedulerType: AdSchedulerType = AdSchedulerType.SOM_SDK
) {
    enum class AdSchedulerType {
        SOM_SDK,
        AD_URL
    }
}
