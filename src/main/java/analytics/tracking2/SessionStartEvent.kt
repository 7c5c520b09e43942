/*
 * Analytics event named "Session Start", with nothing else of its own.
 */
package analytics.tracking2

class SessionStartEvent : AnalyticsEvent("Session Start")
