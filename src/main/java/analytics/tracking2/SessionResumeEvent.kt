/*
 * Analytics event named "Session Resume", with nothing else of its own.
 */
package analytics.tracking2

class SessionResumeEvent : AnalyticsEvent("Session Resume")
