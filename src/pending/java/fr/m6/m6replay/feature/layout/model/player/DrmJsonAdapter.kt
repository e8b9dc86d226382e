/*
 * Converts Drm to and from a JSON object that holds a "type" and a "config", passing each value to
 * the Moshi adapter for its type. fromJson accepts the two keys in any order, skips other keys and
 * requires both. toJson always writes type first, then config.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DrmJsonAdapter(moshi: Moshi) : JsonAdapter<Drm>() {

    /**
     * "type" selects index 0 and "config" selects index 1, matching the cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "config")

    private val drmTypeAdapter: JsonAdapter<DrmType> =
            moshi.adapter(DrmType::class.java, emptySet(), "type")

    /**
     * This adapter is looked up from moshi, so the nested config is handled by whatever adapter
     * moshi resolves for DrmConfig.
     */
    private val drmConfigAdapter: JsonAdapter<DrmConfig> =
            moshi.adapter(DrmConfig::class.java, emptySet(), "config")

    override fun fromJson(reader: JsonReader): Drm {
        reader.beginObject()
        var type: DrmType? = null
        var config: DrmConfig? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws immediately. A nested config that lacks one of
                // its own required fields fails inside the DrmConfig adapter.
                0 -> type = drmTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)

                1 -> config = drmConfigAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("config", "config", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, type then config. A key that never appeared throws
        // missingProperty only after the whole object has been read.
        return Drm(
                type ?: throw Util.missingProperty("type", "type", reader),
                config ?: throw Util.missingProperty("config", "config", reader))
    }

    override fun toJson(writer: JsonWriter, value: Drm?) {
        if (value == null) {
            throw NullPointerException(
                    "value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        drmTypeAdapter.toJson(writer, value.type)
        writer.name("config")
        drmConfigAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Drm" + ")"
    }
}
