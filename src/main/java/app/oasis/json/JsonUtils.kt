/*
 * Holds the shared Gson for the player's JSON, plus small helpers that read typed children of a
 * JsonObject. The adapters cover configuration, content resources and subtitle lists, and they
 * also cover any subtype of the error and cast-state types. JsonUtils hands out this same
 * instance.
 */
package app.oasis.json

import ads.session.ContentResource
import ads.session.VideoSource
import app.cast.CastMediaState
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import de.renmezo.oasisplayer.config.model.Configuration
import de.renmezo.oasisplayer.error.OasisError
import de.renmezo.oasisplayer.player.Subtitle
import java.lang.reflect.Type
import player.overlay.ThumbnailSource

/**
 * Each helper returns null when the key is missing or its value has another JSON type, such as
 * JsonNull, instead of throwing.
 */
internal fun jsonPrimitive(json: JsonObject, key: String): JsonPrimitive? = json.get(key) as? JsonPrimitive
internal fun jsonObject(json: JsonObject, key: String): JsonObject? = json.get(key) as? JsonObject
internal fun jsonArray(json: JsonObject, key: String): JsonArray? = json.get(key) as? JsonArray

/**
 * Anonymous TypeToken subclasses keep the list's element type, which a plain class literal would
 * lose to erasure.
 */
internal fun thumbnailListType(): Type = object : TypeToken<List<ThumbnailSource>>() {}.type
internal fun sourceListType(): Type = object : TypeToken<List<VideoSource>>() {}.type
internal fun subtitleListType(): Type = object : TypeToken<List<Subtitle>>() {}.type

/** The player's Gson, with the adapters of the player's JSON formats. */
val GSON: Gson = GsonBuilder()
    .registerTypeAdapter(Configuration::class.java, ConfigurationAdapter())
    .registerTypeAdapter(ContentResource::class.java, ContentResourceAdapter())
    .registerTypeHierarchyAdapter(OasisError::class.java, OasisErrorAdapter())
    .registerTypeAdapter(subtitleListType(), SubtitleListAdapter())
    .registerTypeHierarchyAdapter(CastMediaState::class.java, PlaybackStateAdapter())
    .create()

object JsonUtils {
    fun getGson(): Gson = GSON
}
