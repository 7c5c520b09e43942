/*
 * Video Start event that adds the clip id as a string alongside the base timestamp.
 */
package analytics.tracking2

import org.json.JSONObject

class VideoStartEvent(private val clipId:Int) : AnalyticsEvent("Video Start") {

    override fun addProperties(props: JSONObject) {
        super.addProperties(props)
        props.put("clipId",clipId.toString())
    }

}
