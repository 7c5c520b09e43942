/*
 * Enumerates three tracking providers, with ordinals in declaration order.
 */
package tracking.events

enum class TrackingProvider {
    GOOGLE_ANALYTICS,
    ADEX,
    ADJUST
}
