/*
 * Analytics event named "Push App Open", with nothing else of its own.
 */
package analytics.tracking2

class PushAppOpenEvent : AnalyticsEvent("Push App Open")
