/*
 * Parses stored JSON into a map from project id to user id.
 */
package app.mapper

import com.google.gson.Gson
import de.renmezo.galileo.data.remote.model.MonterosaUserIdProjectIdResponse
import timber.log.Timber

class MonterosaUserProjectDeserializer(private val gson: Gson) {

    fun fromJson(input: String): Map<String, String> {
        // Empty input, or input Gson cannot parse, yields an empty map; parse failures are logged.
        if (input.isEmpty()) {
            return emptyMap()
        }

        return try {
            // Entries missing either id are dropped, and a repeated project id keeps its last user
            // id, as toMap does.
            gson.fromJson(input, MonterosaUserIdProjectIdResponse::class.java)
                    .filter { (it.projectId != null) && (it.userId != null) }
                    .map { (it.projectId ?: "") to (it.userId ?: "") }.toMap()
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
            emptyMap()
        }

    }

    companion object {
        private const val TAG = "MonterosaUserProjectRM"
    }
}
