/*
 * Serializes each map entry as a MonterosaUserIdProjectIdItemResponse built from key and value and
 * writes the list as a JSON array with Gson; any exception is logged and yields an empty string.
 */
package app.mapper

import com.google.gson.Gson
import de.renmezo.galileo.data.remote.model.MonterosaUserIdProjectIdItemResponse
import timber.log.Timber

class MonterosaUserProjectSerializer(private val gson: Gson) {

    fun toJson(input: Map<String, String>): String {
        return try {

            val preferenceValue = input.map { (key, value) ->
                MonterosaUserIdProjectIdItemResponse(key, value)
            }
            gson.toJson(preferenceValue)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
            ""
        }
    }

    companion object {
        private const val TAG = "MonterosaUserProjectRM"
    }
}
