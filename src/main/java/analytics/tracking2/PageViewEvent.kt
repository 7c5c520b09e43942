/*
 * Page view event: adds screenName and, only when it is non-null, Category on top of the base
 * timestamp.
 */
package analytics.tracking2

import org.json.JSONObject

class PageViewEvent(private val screenName: String, private val category: String? = null) : AnalyticsEvent("Track Page") {

    override fun addProperties(props: JSONObject) {
        super.addProperties(props)
        props.put("screenName", screenName)
        category?.let {
            props.put("Category", category)
        }
    }

    companion object

}
