/*
 * Reads and writes a Video as a JSON object with five keys, passing each value to a Moshi adapter
 * that is fetched once in the constructor. The two list fields use parameterized List types, so
 * Moshi picks adapters for their Chapter and Asset elements. fromJson fills local variables as
 * keys arrive in any order and skips unknown keys. It throws if any of the five keys holds null or
 * is missing. toJson writes all five keys in a fixed order and rejects a null Video.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [Video] with Moshi.
 */
class VideoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Video>() {
    /**
     * The index of each name here is the value selectName returns, matching the branches 0 to 4 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("images", "chapters", "assets", 
            "progress", "features")

    private val imagesAdapter: JsonAdapter<Images> = moshi.adapter(Images::class.java, 
            emptySet(), "images")

    /**
     * Types.newParameterizedType builds List<Chapter>, so Moshi resolves an adapter for the
     * element type and not for a raw List.
     */
    private val listOfChapterAdapter: JsonAdapter<List<Chapter>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Chapter::class.java),
            emptySet(), "chapters")

    private val listOfAssetAdapter: JsonAdapter<List<Asset>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Asset::class.java),
            emptySet(), "assets")

    private val progressAdapter: JsonAdapter<Progress> = moshi.adapter(Progress::class.java, 
            emptySet(), "progress")

    private val featuresAdapter: JsonAdapter<Features> = moshi.adapter(Features::class.java, 
            emptySet(), "features")

    override fun fromJson(reader: JsonReader): Video {
        reader.beginObject()
        var images: Images? = null
        var chapters: List<Chapter>? = null
        var assets: List<Asset>? = null
        var progress: Progress? = null
        var features: Features? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any name that is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field throws unexpectedNull naming that field.
                0 -> images = imagesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("images", "images", reader)
                1 -> chapters = listOfChapterAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapters", "chapters", reader)
                2 -> assets = listOfAssetAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("assets", "assets", reader)
                3 -> progress = progressAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("progress", "progress", reader)
                4 -> features = featuresAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("features", "features", reader)
            }
        }
        reader.endObject()
        // All five fields are required, and the checks run in argument order: for {"images":{...}}
        // alone, images passes and missingProperty is thrown for chapters first.
        return Video(
                images = images ?: throw Util.missingProperty("images", "images", reader),
                chapters = chapters ?: throw Util.missingProperty("chapters", "chapters", reader),
                assets = assets ?: throw Util.missingProperty("assets", "assets", reader),
                progress = progress ?: throw Util.missingProperty("progress", "progress", reader),
                features = features ?: throw Util.missingProperty("features", "features", reader))
    }

    override fun toJson(writer: JsonWriter, value: Video?) {
        // A null value is refused, so callers must wrap with nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order is always the same, whatever order the input had.
        writer.beginObject()
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.name("chapters")
        listOfChapterAdapter.toJson(writer, value.chapters)
        writer.name("assets")
        listOfAssetAdapter.toJson(writer, value.assets)
        writer.name("progress")
        progressAdapter.toJson(writer, value.progress)
        writer.name("features")
        featuresAdapter.toJson(writer, value.features)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Video)"
}
