/*
 * Maps the cast media state to and from JSON, using a "type" discriminator. Reading sends
 * "Playback" objects to the context as the concrete Playback class. "NoPlayback" becomes Unloaded,
 * and any other value or non-object input becomes NoMedia. Writing mirrors this: the two singleton
 * states become bare type objects, and Playback is serialized by the context before the type is
 * stamped on.
 */
package app.oasis.json

import app.cast.CastMediaState
import app.cast.CastMediaState.NoMedia
import app.cast.CastMediaState.Unloaded
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PlaybackStateAdapter : JsonSerializer<CastMediaState>, JsonDeserializer<CastMediaState> {
    /*
        Deserializes a json:
        type: NotAvailable
        type: NoPlayback
        type: Playback
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CastMediaState {
        // Input that fails isJsonObject maps to NoMedia and is not read further.
        if (!json.isJsonObject) return NoMedia

        // The "type" primitive must be present, because a missing key makes asString throw. Any
        // unrecognized value, including "NotAvailable", falls to NoMedia.
        return when (json.asJsonObject.getAsJsonPrimitive("type").asString) {
            "Playback" -> context.deserialize<CastMediaState.Playback>(json, CastMediaState.Playback::class.java)
            "NoPlayback" -> Unloaded
            else -> NoMedia
        }
    }

    override fun serialize(
        src: CastMediaState,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val j: JsonObject

        // Each branch assigns j exactly once, which the val declaration requires. The when covers
        // the two singleton states and the Playback class.
        when (src) {
            NoMedia -> {
                j = JsonObject()
                j.addProperty(TYPE, "NotAvailable")
            }
            Unloaded -> {
                j = JsonObject()
                j.addProperty(TYPE, "NoPlayback")
            }
            is CastMediaState.Playback -> {
                // The context is given the concrete Playback class so it serializes the fields of
                // that class. The result must be an object for asJsonObject.
                j = context.serialize(
                    src,
                    CastMediaState.Playback::class.java
                ).asJsonObject
                // The type is added after serialization, so it replaces any "type" field the
                // Playback object already produced.
                j.addProperty(TYPE, "Playback")
            }
        }

        return j
    }

    companion object {
        const val TYPE = "type"
    }
}
