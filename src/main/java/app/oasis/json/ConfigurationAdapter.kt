/*
 * Converts a Configuration to and from a Gson JSON object. Reading requires an id string and a
 * tracking object. The conviva, open-measurement and source-fetcher sections are optional. Nested
 * model objects are handed to the Gson context, so whatever Gson has for those types builds them.
 * The source-fetcher section is not modelled: it is kept as raw JSON text, and writing parses that
 * text back into a tree. The companion key constants are used in both directions, so a key rename
 * changes reading and writing together.
 */
package app.oasis.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import de.renmezo.oasisplayer.config.model.Configuration
import de.renmezo.oasisplayer.config.model.ConvivaConfiguration
import de.renmezo.oasisplayer.config.model.OpenMeasurementConfiguration
import de.renmezo.oasisplayer.config.model.Tracking
import java.lang.reflect.Type

internal class ConfigurationAdapter : JsonSerializer<Configuration>, JsonDeserializer<Configuration> {
    /**
     * Returns a Configuration object that is constructed from the given json.
     * @throws JsonParseException if the json is not in the expected format of 'Configuration'
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Configuration {
        // Any non-object input, such as an array, primitive or JSON null, is rejected before any
        // field is read.
        if (json !is JsonObject) {
            throw JsonParseException("Configuration must be an object.")
        }

        val configJson: JsonObject = json

        // The id is read without a null check, so a missing "id" key makes the chained asString
        // call throw rather than producing a null id.
        val id: String = configJson.getAsJsonPrimitive(ID).asString

        // Tracking is looked up with getAsJsonObject directly instead of the optional helper used
        // below, and its contents are built by the context.
        val trackingConfiguration = context.deserialize<Tracking>(
            configJson.getAsJsonObject(
                TRACKING_CONFIG
            ), Tracking::class.java
        )

        // When the helper returns null, let is skipped and the field stays null, so a missing
        // section never reaches the context.
        val convivaConfiguration =
            jsonObject(configJson, CONVIVA_CONFIG)?.let { context.deserialize<ConvivaConfiguration>(it, ConvivaConfiguration::class.java) }

        val openMeasurementConfiguration =
            jsonObject(configJson, OPEN_MEASUREMENT_CONFIG)?.let {
                context.deserialize<OpenMeasurementConfiguration>(it, OpenMeasurementConfiguration::class.java)
            }

        // The section is stored as its serialized JSON string, not as a model, so its inner keys
        // pass through unchanged; an absent key gives null through the safe call.
        val sourceFetcherConfiguration: String? = configJson.getAsJsonObject(SOURCE_FETCHER_CONFIG)?.toString()

        return Configuration(
            id,
            trackingConfiguration,
            sourceFetcherConfiguration,
            openMeasurementConfiguration,
            convivaConfiguration
        )
    }

    /**
     * Tracking is always written. The other three sections are added only when non-null, so an
     * unset section is left out instead of being written as JSON null.
     */
    override fun serialize(
        src: Configuration,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty(ID, src.id)
        jsonObject.add(TRACKING_CONFIG, context.serialize(src.tracking))
        src.convivaConfiguration?.let { jsonObject.add(CONVIVA_CONFIG, context.serialize(it)) }
        src.openMeasurementConfiguration?.let { jsonObject.add(OPEN_MEASUREMENT_CONFIG, context.serialize(it)) }
        // The stored text is parsed back into a tree so it nests as an object rather than as a
        // quoted string. Text that is not valid JSON makes the parse throw.
        src.sourceFetcherConfiguration?.let { jsonObject.add(SOURCE_FETCHER_CONFIG, JsonParser().parse(it)) }

        return jsonObject
    }

    /**
     * These are the wire names. Several differ from the property names, for example the conviva
     * section is read from "convivajs".
     */
    companion object {
        private const val ID = "id"
        private const val TRACKING_CONFIG = "tracking"
        private const val CONVIVA_CONFIG = "convivajs"
        private const val OPEN_MEASUREMENT_CONFIG = "omsdkTracking"
        private const val SOURCE_FETCHER_CONFIG = "source-fetcher"
    }
}
