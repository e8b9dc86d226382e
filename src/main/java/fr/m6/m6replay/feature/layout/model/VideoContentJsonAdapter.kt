package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Icon
import com.obnomex.component.layout.model.Image
import com.obnomex.component.layout.model.VideoItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Required: id, "pictos" (the icons property) and video. Every other field accepts both a JSON
 * null and an absent key.
 */
class VideoContentJsonAdapter(moshi: Moshi) : JsonAdapter<VideoContent>() {
    /**
     * The index of each name is its branch in fromJson. "pictos" at index 4 fills icons.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "extraTitle",
            "description", "pictos", "image", "episode", "season", "video")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Serves title, extraTitle and description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val listOfIconAdapter: JsonAdapter<List<Icon>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Icon::class.java),
            emptySet(), "icons")

    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
            emptySet(), "image")

    /**
     * The boxed Integer type keeps null possible. Serves episode and season.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "episode")

    private val videoItemAdapter: JsonAdapter<VideoItem> = moshi.adapter(VideoItem::class.java,
            emptySet(), "video")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("VideoContent").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoContent {
        var id: String? = null
        var title: String? = null
        var extraTitle: String? = null
        var description: String? = null
        var icons: List<Icon>? = null
        var image: Image? = null
        var episode: Int? = null
        var season: Int? = null
        var video: VideoItem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> extraTitle = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                // The error names the property (icons) and the JSON key (pictos) apart.
                4 -> icons = listOfIconAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icons", "pictos", reader)
                5 -> image = nullableImageAdapter.fromJson(reader)
                6 -> episode = nullableIntAdapter.fromJson(reader)
                7 -> season = nullableIntAdapter.fromJson(reader)
                8 -> video = videoItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("video", "video", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoContent(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title,
                extraTitle = extraTitle,
                description = description,
                icons = icons ?: throw Util.missingProperty("icons", "pictos", reader),
                image = image,
                episode = episode,
                season = season,
                video = video ?: throw Util.missingProperty("video", "video", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VideoContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("extraTitle")
        nullableStringAdapter.toJson(writer, value_.extraTitle)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("pictos")
        listOfIconAdapter.toJson(writer, value_.icons)
        writer.name("image")
        nullableImageAdapter.toJson(writer, value_.image)
        writer.name("episode")
        nullableIntAdapter.toJson(writer, value_.episode)
        writer.name("season")
        nullableIntAdapter.toJson(writer, value_.season)
        writer.name("video")
        videoItemAdapter.toJson(writer, value_.video)
        writer.endObject()
    }
}
