/*
 * Parses a JSON user string with Gson into a User and derives a stable guid from the sub field;
 * any parse exception is logged and yields null.
 */
package app.mapper

import app.challenge.User
import com.google.gson.Gson
import de.renmezo.galileo.data.remote.model.UserResponse
import timber.log.Timber
import java.util.UUID

class UserMapper(private val gson: Gson) : InputMapper<String, User?> {

    override fun map(input: String) = try {
        // A null response, which Gson returns for empty input, still produces a User with empty
        // fields.
        gson.fromJson(input, UserResponse::class.java).let { response: UserResponse? ->
            val uuid = subToUuid(response)
            User(
                cmpUc = response?.cmpUc ?: emptyMap(),
                guid = uuid,
                email = response?.email.orEmpty(),
                nickname = response?.nickname.orEmpty(),
                id = response?.sub.orEmpty(),
                username = response?.username.orEmpty(),
                monterosaUserIds = emptyMap()
            )
        }
    } catch (e: Exception) {
        Timber.tag("UserResponseMapper").e(e)
        null
    }

    private fun subToUuid(response: UserResponse?): String {
        val sub = response?.sub
        return if (!sub.isNullOrEmpty()) {
            // nameUUIDFromBytes gives a name-based UUID, so the same sub always maps to the same
            // guid; an empty or missing sub gives an empty guid.
            val uuidFromCIAM = UUID.nameUUIDFromBytes(sub.toByteArray())
            uuidFromCIAM.toString()
        } else {
            ""
        }
    }
}
