/*
 * Converts a Drm to and from a JSON object with a "type" and a "config" key, handing each value to
 * the Moshi adapter for its own type. fromJson fills two locals as keys arrive in any order and
 * builds the Drm only after the closing brace, so both keys are required and neither may be null.
 * toJson writes them back in a fixed order.
 */
package com.obnomex.component.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.media.model.SourceType

public class DrmJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Drm>() {
    /**
     * The index of each name is the when branch in fromJson: 0 is "type" and 1 is "config", so
     * reordering these strings means reordering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "config",
        )

    private val typeAdapter: JsonAdapter<SourceType> =
        moshi.adapter(
            SourceType::class.java,
            emptySet(),
            "type",
        )

    private val configAdapter: JsonAdapter<DrmConfig> =
        moshi.adapter(
            DrmConfig::class.java,
            emptySet(),
            "config",
        )

    override fun fromJson(reader: JsonReader): Drm {
        var type: SourceType? = null
        var config: DrmConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 ->
                    type =
                        typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "type",
                                "type",
                                reader,
                            )
                1 ->
                    config =
                        configAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "config",
                                "config",
                                reader,
                            )
                -1 -> {
                    // Unknown names come back as -1; the name and its whole value, nested objects
                    // included, are skipped so the reader lines up with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared; for example {"type": ...}
        // alone throws for "config". An explicit null was already rejected inside the loop.
        return Drm(type ?: throw Util.missingProperty("type", "type", reader), config ?: throw Util.missingProperty("config", "config", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value: Drm?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Drm)"
}
