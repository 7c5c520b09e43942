/*
 * Models the typed parameters attached to a tracking request. Each subclass carries one string,
 * float or event value, and MetricParam and DimensionParam also carry an integer key.
 */
package tracking.events

sealed class TrackingParam {
    class ScreenParam protected constructor() : TrackingParam() {
        lateinit var value: String
            private set

        /**
         * equals, hashCode and toString all read the lateinit value, so it must be set before any
         * of them is called.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScreenParam) return false
            return value == other.value
        }

        override fun hashCode(): Int = value.hashCode()

        override fun toString(): String = "ScreenParam(value=$value)"
    }

    data class ActionParam(val value: String) : TrackingParam()

    data class LabelParam(val value: String) : TrackingParam()

    data class CategoryParam(val value: String) : TrackingParam()

    data class MetricParam(val key: Int, val value: Float) : TrackingParam()

    data class DimensionParam(val key: Int, val value: String) : TrackingParam()

    data class VideoDetailsParam(val value: AnalyticsEventValue) : TrackingParam()
}
