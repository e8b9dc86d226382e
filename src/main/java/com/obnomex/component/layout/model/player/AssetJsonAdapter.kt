/*
 * Converts Asset to and from a JSON object with the keys reference, quality, drm, format, provider
 * and container, handing each value to an adapter obtained from the Moshi instance at
 * construction. fromJson collects values in local variables while scanning keys in any order, then
 * builds the Asset once the object closes, failing if a required key was absent or null. toJson
 * names every key in a fixed order and delegates each value to the matching adapter.
 */
package com.obnomex.component.layout.model.player

import com.squareup.moshi.internal.Util
import java.io.IOException
import app.media.model.VideoQuality
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AssetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Asset>() {
    /**
     * Positions in this list are the indexes selectName returns, so the order must match the when
     * branches in fromJson: reference is 0 and container is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "quality",
            "drm", "format", "provider", "container")

    /**
     * One String adapter serves reference, format and provider; the container key uses a separate
     * nullable adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "reference")

    private val qualityAdapter: JsonAdapter<VideoQuality> =
            moshi.adapter(VideoQuality::class.java, emptySet(), "quality")

    private val drmAdapter: JsonAdapter<Drm?> = moshi.adapter(Drm::class.java, emptySet(), "drm")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "container")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Asset? {
        var reference: String? = null
        var quality: VideoQuality? = null
        var drm: Drm? = null
        var format: String? = null
        var provider: String? = null
        var container: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key fails at once rather than waiting
                    // for the missing-key check after the loop.
                    reference = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("reference", "reference",
                                    reader)
                }
                1 -> {
                    quality = qualityAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("quality", "quality", reader)
                }
                // drm and container accept a null result without error, so both an explicit null
                // and an absent key leave them null in the built Asset.
                2 -> drm = drmAdapter.fromJson(reader)
                3 -> {
                    format = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("format", "format", reader)
                }
                4 -> {
                    provider = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("provider", "provider", reader)
                }
                5 -> container = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key repeated in the input keeps only its last value, since each branch overwrites the
        // local; required keys never seen raise missingProperty here.
        return Asset(
                reference = reference ?: throw Util.missingProperty("reference",
                    "reference", reader),
                quality = quality ?: throw Util.missingProperty("quality",
                        "quality", reader),
                drm = drm,
                format = format ?: throw Util.missingProperty("format", "format",
                    reader),
                provider = provider ?: throw Util.missingProperty("provider",
                    "provider", reader),
                container = container
                )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Asset?) {
        // Writing a bare null is refused; callers that may hold a null Asset need this adapter
        // wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        stringAdapter.toJson(writer, value.reference)
        writer.name("quality")
        qualityAdapter.toJson(writer, value.quality)
        writer.name("drm")
        drmAdapter.toJson(writer, value.drm)
        writer.name("format")
        stringAdapter.toJson(writer, value.format)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.name("container")
        nullableStringAdapter.toJson(writer, value.container)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Asset)"
}
