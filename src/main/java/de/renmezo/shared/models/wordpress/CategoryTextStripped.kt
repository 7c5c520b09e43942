/*
 * Serializable holder for a category's stripped and rendered text, read from a JSON object whose
 * missing keys make the constructor throw.
 */
package de.renmezo.shared.models.wordpress

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class CategoryTextStripped : Serializable {
    var stripped: String = ""
    var rendered: String? = null

    constructor()

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) {
        stripped = jsonObject.getString("stripped")
        rendered = jsonObject.getString("rendered")
    }
}
