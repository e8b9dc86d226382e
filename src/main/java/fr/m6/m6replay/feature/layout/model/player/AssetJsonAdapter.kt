/*
 * Converts between a JSON object and an Asset using Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed options table and collects values into nullable locals. It
 * builds the Asset only after the closing brace, so missing required keys are detected once the
 * whole object has been read. toJson writes the same six keys in a fixed order. Nested values go
 * to adapters obtained from the Moshi instance at construction.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.obnomex.component.layout.model.player.Drm
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class AssetJsonAdapter(moshi: Moshi) : JsonAdapter<Asset>() {
    /**
     * The key order here defines the indices that selectName returns, so it must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "reference",
        "quality",
        "drm",
        "format",
        "provider",
        "container"
    )
    /**
     * This adapter is shared by reference, format and provider, which are all non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "reference"
    )
    private val qualityAdapter: JsonAdapter<Quality> = moshi.adapter(
        Quality::class.java,
        setOf(),
        "quality"
    )
    private val nullableDrmAdapter: JsonAdapter<Drm?> = moshi.adapter(
        Drm::class.java,
        setOf(),
        "drm"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        setOf(),
        "container"
    )

    /**
     * Every local starts null so that a key absent from the input can be detected after the loop.
     * A repeated key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Asset {
        var reference: String? = null
        var quality: Quality? = null
        var drm: Drm? = null
        var format: String? = null
        var provider: String? = null
        var container: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields throw at once when the JSON value is an explicit null, whereas
                // drm and container accept null.
                0 -> reference = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "reference", "reference", reader
                    )
                1 -> quality = qualityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "quality", "quality", reader
                    )
                2 -> drm = nullableDrmAdapter.fromJson(reader)
                3 -> format = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "format", "format", reader
                    )
                4 -> provider = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "provider", "provider", reader
                    )
                5 -> container =
                    nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next key. For example,
                    // an extra key holding [1,2] is passed over entirely.
                    reader.skipValue()
                }
            }
        }
        // Absence is checked only after the object closes. An input lacking format fails here with
        // a missing-property error, while an absent drm or container simply yields null.
        reader.endObject()
        return Asset(
            reference = reference
                ?: throw Util.missingProperty("reference", "reference", reader),
            quality = quality
                ?: throw Util.missingProperty("quality", "quality", reader),
            drm = drm,
            format = format
                ?: throw Util.missingProperty("format", "format", reader),
            provider = provider
                ?: throw Util.missingProperty("provider", "provider", reader),
            container = container
        )
    }

    /**
     * The value!! below relies on this check having passed.
     */
    override fun toJson(writer: JsonWriter, value: Asset?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("reference")
        stringAdapter.toJson(writer, value!!.reference)
        writer.name("quality")
        qualityAdapter.toJson(writer, value.quality)
        writer.name("drm")
        nullableDrmAdapter.toJson(writer, value.drm)
        writer.name("format")
        stringAdapter.toJson(writer, value.format)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.name("container")
        nullableStringAdapter.toJson(writer, value.container)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Asset)"
    }
}
