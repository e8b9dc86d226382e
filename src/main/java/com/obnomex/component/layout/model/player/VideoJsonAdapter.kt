/*
 * Converts a Video to and from a JSON object with Moshi. fromJson matches each key against a fixed
 * name table, passes the value to the adapter built in the constructor for that field's type, and
 * builds the Video after the object closes. images, chapters, assets, progress and features are
 * required and non-null; duration and persistentPictos may be missing or null. toJson writes all
 * seven keys in the same order, and the icon list goes under the JSON name persistentPictos rather
 * than the property name.
 */
package com.obnomex.component.layout.model.player

import com.obnomex.component.layout.model.Icon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VideoJsonAdapter(moshi: Moshi) : JsonAdapter<Video>() {

    /**
     * Position here is the index selectName returns, so the when branches in fromJson depend on
     * this order; for example "persistentPictos" gives 6.
     */
    private val options = JsonReader.Options.of(
        "images",
        "chapters",
        "assets",
        "progress",
        "features",
        "duration",
        "persistentPictos",
    )

    private val imagesAdapter = moshi.adapter<Images>(
        Images::class.java,
        emptySet(),
        "images",
    )

    /**
     * Types.newParameterizedType builds the List<Chapter> type at runtime, because a plain Class
     * object cannot carry the element type.
     */
    private val chaptersAdapter = moshi.adapter<List<Chapter>>(
        Types.newParameterizedType(List::class.java, Chapter::class.java),
        emptySet(),
        "chapters",
    )

    private val assetsAdapter = moshi.adapter<List<Asset>>(
        Types.newParameterizedType(List::class.java, Asset::class.java),
        emptySet(),
        "assets",
    )

    private val progressAdapter = moshi.adapter<Progress>(
        Progress::class.java,
        emptySet(),
        "progress",
    )

    private val featuresAdapter = moshi.adapter<Features>(
        Features::class.java,
        emptySet(),
        "features",
    )

    /**
     * Requested as the boxed Long class, to match the nullable Long? field.
     */
    private val durationAdapter = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "duration",
    )

    private val persistentIconsAdapter = moshi.adapter<List<Icon?>?>(
        Types.newParameterizedType(List::class.java, Icon::class.java),
        emptySet(),
        "persistentIcons",
    )

    /**
     * Every local starts as null and is set only when its key is read; a duplicate key overwrites
     * the earlier value.
     */
    override fun fromJson(reader: JsonReader): Video {
        var images: Images? = null
        var chapters: List<Chapter>? = null
        var assets: List<Asset>? = null
        var progress: Progress? = null
        var features: Features? = null
        var duration: Long? = null
        var persistentIcons: List<Icon?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required field that is present but null fails here with unexpectedNull, while
                // a key that never appears fails later with missingProperty.
                0 -> images = imagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images", reader)

                1 -> chapters = chaptersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapters", "chapters", reader)

                2 -> assets = assetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assets", "assets", reader)

                3 -> progress = progressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)

                4 -> features = featuresAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features", "features", reader)

                // No null check here: a JSON null and a missing key both leave duration as null.
                5 -> duration = durationAdapter.fromJson(reader)

                6 -> persistentIcons = persistentIconsAdapter.fromJson(reader)

                -1 -> {
                    // Keys not in the table, for example an extra "title", give -1 and are skipped
                    // along with their value so parsing goes on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must run before the Video is built, so that this object is fully read before
        // any missing-property error is raised.
        reader.endObject()
        // Required properties that never appeared throw here, and the error names the missing
        // field.
        return Video(
            images = images ?: throw Util.missingProperty("images", "images", reader),
            chapters = chapters ?: throw Util.missingProperty("chapters", "chapters", reader),
            assets = assets ?: throw Util.missingProperty("assets", "assets", reader),
            progress = progress ?: throw Util.missingProperty("progress", "progress", reader),
            features = features ?: throw Util.missingProperty("features", "features", reader),
            duration = duration,
            persistentIcons = persistentIcons,
        )
    }

    override fun toJson(writer: JsonWriter, value: Video?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.name("chapters")
        chaptersAdapter.toJson(writer, value.chapters)
        writer.name("assets")
        assetsAdapter.toJson(writer, value.assets)
        writer.name("progress")
        progressAdapter.toJson(writer, value.progress)
        writer.name("features")
        featuresAdapter.toJson(writer, value.features)
        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)
        // The written name must match the "persistentPictos" entry in options, so that JSON
        // written here can be read back by fromJson.
        writer.name("persistentPictos")
        persistentIconsAdapter.toJson(writer, value.persistentIcons)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Video)"
}
