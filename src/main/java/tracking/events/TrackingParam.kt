package tracking.events

sealed class TrackingParam {
    /**
     * equals, hashCode and toString all read the lateinit value, so each throws
     * UninitializedPropertyAccessException until value is set. Equality depends on value alone.
     */
    class Screen protected constructor() : TrackingParam() {
        lateinit var value: String
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Screen) return false
            return value == other.value
        }

        override fun hashCode(): Int = value.hashCode()

        override fun toString(): String = "Screen(value=$value)"
    }

    data class Action(val value: String) : TrackingParam()

    data class Label(val value: String) : TrackingParam()

    data class Category(val value: String) : TrackingParam()

    data class Metric(val key: Int, val value: Float) : TrackingParam()

    data class Dimension(val key: Int, val value: String) : TrackingParam()

    data class VideoDetails(val value: AnalyticsEventValue) : TrackingParam()
}
