/*
 * Converts a ContentResource to and from a flat Gson JSON object. Reading treats every field as
 * optional. Scalars come from primitives, and owner, thumbnails, sources and subtitles are handed
 * to the Gson context with explicit list types. Subtitles are read from an object rather than an
 * array, then sorted by id. The whole input object is also kept as a generic map of extra
 * parameters. Writing emits only the fields that are set, then copies each extras entry back as a
 * top-level key.
 */
package app.oasis.json

import ads.session.ContentOwner
import ads.session.ContentResource
import ads.session.VideoSource
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import de.renmezo.oasisplayer.player.Subtitle
import java.lang.reflect.Type
import player.overlay.ThumbnailSource

/**
 * deserialize and serialize share the companion keys and the three list-type helpers, so both
 * directions agree on field names and element types.
 */
internal class ContentResourceAdapter : JsonSerializer<ContentResource>, JsonDeserializer<ContentResource> {
    /**
     * Returns a ContentResource object that is constructed from the given json.
     * @throws JsonParseException if the json is not in the expected format of 'ContentResource'
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ContentResource {
        // A non-object input fails here. Past this check, any single field may be absent without
        // failing the whole read.
        if (json !is JsonObject) {
            throw JsonParseException("ContentResource must be an object.")
        }

        val contentResourceJson: JsonObject = json
        // Each scalar follows the same pattern: a null from the helper leaves the field null, and
        // otherwise the primitive is coerced to the needed type.
        val id = jsonPrimitive(contentResourceJson, ID)?.asString
        val contentType = jsonPrimitive(contentResourceJson, CONTENT_TYPE)?.asString
        // position and duration are read as doubles. A primitive that cannot be parsed as a
        // number, for example "abc", makes asDouble throw.
        val position = jsonPrimitive(contentResourceJson, POSITION)?.asDouble
        val duration = jsonPrimitive(contentResourceJson, DURATION)?.asDouble
        val title = jsonPrimitive(contentResourceJson, TITLE)?.asString
        val subtitle = jsonPrimitive(contentResourceJson, SUBTITLE)?.asString
        val contentOwner =
            jsonObject(contentResourceJson, CONTENT_OWNER)?.let {
                context.deserialize<ContentOwner>(it, ContentOwner::class.java)
            }
        val poster = jsonPrimitive(contentResourceJson, POSTER)?.asString
        val thumbnail = jsonPrimitive(contentResourceJson, THUMBNAIL)?.asString
        // Thumbnails must be a JSON array. The list type from thumbnailListType() tells the
        // context how to build each element.
        val thumbnails =
            jsonArray(
                contentResourceJson,
                THUMBNAILS
            )?.let { context.deserialize<List<ThumbnailSource>>(it, thumbnailListType()) }
        val vasLifecycleId = jsonPrimitive(contentResourceJson, VAS_LIFECYCLE_ID)?.asString
        val adUrl = jsonPrimitive(contentResourceJson, AD_URL)?.asString
        val sources =
            jsonArray(
                contentResourceJson,
                SOURCES
            )?.let { context.deserialize<List<VideoSource>>(it, sourceListType()) }
        // Subtitles arrive as a JSON object, which matches SubtitleListAdapter's object form, and
        // are then ordered by id. For example, ids "en" and "de" come out as "de" then "en".
        val subtitles =
            jsonObject(
                contentResourceJson,
                SUBTITLES
            )?.let { context.deserialize<List<Subtitle>>(it, subtitleListType()) }?.sortedWith(
                SubtitleIdComparator()
            )
        val ageRestriction = jsonPrimitive(
            contentResourceJson,
            AGE_RESTRICTION
        )?.asInt
        // A missing flag defaults to false, so absent and false read the same.
        val isRecommendation = jsonPrimitive(contentResourceJson, IS_RECOMMENDATION)?.asBoolean ?: false
        // The entire input object becomes the map, including the keys already read above, so each
        // known field is also present here.
        val otherParams = context.deserialize<Map<String, Any>>(json, Map::class.java)

        return ContentResource(
            id, contentType, position, duration, title, subtitle, contentOwner, vasLifecycleId, adUrl,
            sources, poster, thumbnail, thumbnails, subtitles, ageRestriction, isRecommendation, otherParams
        )
    }

    /**
     * Nullable fields are written only when set. The recommendation flag is written only when
     * true, so a false value is omitted and reads back as false.
     */
    override fun serialize(
        src: ContentResource,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val contentResourceJson = JsonObject()
        src.id?.let { contentResourceJson.addProperty(ID, it) }
        src.contentType?.let { contentResourceJson.addProperty(CONTENT_TYPE, it) }
        src.position?.let { contentResourceJson.addProperty(POSITION, it) }
        src.duration?.let { contentResourceJson.addProperty(DURATION, it) }
        src.title?.let { contentResourceJson.addProperty(TITLE, it) }
        src.subtitle?.let { contentResourceJson.addProperty(SUBTITLE, it) }
        src.contentOwner?.let { contentResourceJson.add(CONTENT_OWNER, context.serialize(it)) }
        src.poster?.let { contentResourceJson.addProperty(POSTER, it) }
        src.thumbnail?.let { contentResourceJson.addProperty(THUMBNAIL, it) }
        src.thumbnails?.let {
            contentResourceJson.add(
                THUMBNAILS,
                context.serialize(it, thumbnailListType())
            )
        }
        src.vasLifecycleId?.let { contentResourceJson.addProperty(VAS_LIFECYCLE_ID, it) }
        src.adUrl?.let { contentResourceJson.addProperty(AD_URL, it) }
        src.sources?.let {
            contentResourceJson.add(
                SOURCES,
                context.serialize(it, sourceListType())
            )
        }
        src.subtitles?.let {
            contentResourceJson.add(
                SUBTITLES,
                context.serialize(it, subtitleListType())
            )
        }
        src.ageRestriction?.let { contentResourceJson.addProperty(AGE_RESTRICTION, it) }
        if (src.isRecommendation) {
            contentResourceJson.addProperty(IS_RECOMMENDATION, true)
        }

        // Extras are merged after the known fields. JsonObject.add replaces an existing key, so an
        // extras entry with a known name such as "title" overwrites the value written above.
        if (src.extras.isNotEmpty()) {
            // asJsonObject requires that the context serializes the map to an object; each of its
            // top-level keys is then copied across.
            val other = context.serialize(src.extras).asJsonObject
            other.keySet().forEach { key -> contentResourceJson.add(key, other.get(key)) }
        }

        return contentResourceJson
    }

    /**
     * The comparator is generic only to fit sortedWith. Each element is cast to Subtitle, so any
     * other element type throws ClassCastException. compareValues orders a null id before any
     * non-null id.
     */
    class SubtitleIdComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val id1 = (o1 as Subtitle).id
            val id2 = (o2 as Subtitle).id
            return compareValues(id1, id2)
        }
    }

    /**
     * The key constants are shared by both directions.
     */
    companion object {
        private const val ID = "id"
        private const val CONTENT_TYPE = "contentType"
        private const val POSITION = "position"
        private const val DURATION = "duration"
        private const val TITLE = "title"
        private const val SUBTITLE = "subtitle"
        private const val POSTER = "poster"
        private const val THUMBNAIL = "thumbnail"
        private const val THUMBNAILS = "thumbnails"
        private const val VAS_LIFECYCLE_ID = "vasLifecycleId"
        private const val AD_URL = "adUrl"
        private const val CONTENT_OWNER = "contentOwner"
        private const val SOURCES = "sources"
        private const val SUBTITLES = "subtitles"
        private const val AGE_RESTRICTION = "ageRestriction"
        private const val IS_RECOMMENDATION = "isRecommendation"
    }
}
