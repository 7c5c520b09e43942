/*
 * Analytics event named "App Open", with nothing else of its own.
 */
package analytics.tracking2

class AppOpenEvent : AnalyticsEvent("App Open")
