/*
 * Serializable title, content and excerpt text, read from a JSON object by the second constructor.
 */
package de.renmezo.shared.models.wordpress

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class TextStripped : Serializable {
    var title: String = ""

    var content: String? = null

    var excerpt: String? = null

    constructor()

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) {
        content = jsonObject.getString("content")
        // The excerpt key is optional and leaves excerpt null when absent, while missing content
        // or title keys throw.
        if (jsonObject.has("excerpt")) {
            excerpt = jsonObject.getString("excerpt")
        }
        title = jsonObject.getString("title")
    }
}
