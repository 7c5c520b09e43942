/*
 * Analytics event carrying the name "Message Received" and nothing else of its own.
 */
package analytics.tracking2

class FullscreenCoordinator : AnalyticsEvent("Message Received")
