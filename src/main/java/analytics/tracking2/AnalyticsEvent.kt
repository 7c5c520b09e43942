/*
 * Base for named analytics events; subclasses extend addProperties, which stamps the current epoch
 * milliseconds.
 */
package analytics.tracking2

import org.json.JSONObject

abstract class AnalyticsEvent(private val eventName: String) {

    fun getEventName() = eventName

    open fun addProperties(props: JSONObject) {
        props.put("eventTimeStamp", System.currentTimeMillis())
    }

}
