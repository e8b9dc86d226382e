/*
 * Converts VideoContent to and from a JSON object, passing each field to an adapter taken from the
 * Moshi instance when this adapter is built. Reading matches each key to its position in the
 * options table and keeps the values in local variables. VideoContent is built only after the
 * object closes, so keys may come in any order and unknown keys are skipped. id, pictos and video
 * are required, while the other six fields may be null or absent. Writing emits all nine keys in
 * the table's order.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.internal.Util
import com.obnomex.component.layout.model.Icon
import com.obnomex.component.layout.model.Image
import com.obnomex.component.layout.model.VideoItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoContent>() {
    /**
     * selectName returns a key's position in this list, and the branches 0 to 8 in fromJson depend
     * on it, so reordering keys here means renumbering those branches. The JSON key pictos fills
     * the icons property.
     */
    val options = JsonReader.Options.of(
            "id",
            "title",
            "extraTitle",
            "description",
            "pictos",
            "image",
            "episode",
            "season",
            "video"
    )

    val idAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "title")

    val iconsAdapter = moshi.adapter<List<Icon>>(
            Types.newParameterizedType(List::class.java, Icon::class.java),
            emptySet(),
            "icons")

    val imageAdapter = moshi.adapter<Image?>(Image::class.java, emptySet(), "image")

    /**
     * Int::class.javaObjectType is the boxed Integer type, so episode and season can hold null;
     * this one adapter serves both.
     */
    val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "episode")

    val videoItemAdapter = moshi.adapter<VideoItem>(VideoItem::class.java, emptySet(), "video")

    override fun fromJson(reader: JsonReader): VideoContent? {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var extraTitle: String? = null
        var description: String? = null
        var icons: List<Icon>? = null
        var image: Image? = null
        var episode: Int? = null
        var season: Int? = null
        var video: VideoItem? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and its value must be consumed so that the reader lands on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here at once, as in {"id": null}, whereas a missing id
                // fails only when the object is built below.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> extraTitle = stringAdapter.fromJson(reader)
                3 -> description = stringAdapter.fromJson(reader)
                4 -> icons = iconsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icons", "pictos", reader)
                5 -> image = imageAdapter.fromJson(reader)
                6 -> episode = integerAdapter.fromJson(reader)
                7 -> season = integerAdapter.fromJson(reader)
                8 -> video = videoItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video", "video", reader)
            }
        }
        // Consumes the closing brace before the required-field checks, so a missing-property error
        // comes only after the whole object has been read.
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

    /**
     * A null value is rejected rather than written, so callers that need null must go through
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: VideoContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("extraTitle")
        stringAdapter.toJson(writer, value.extraTitle)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        // Written under pictos, the same key fromJson reads, so written output reads back into the
        // same fields.
        writer.name("pictos")
        iconsAdapter.toJson(writer, value.icons)
        writer.name("image")
        imageAdapter.toJson(writer, value.image)
        writer.name("episode")
        integerAdapter.toJson(writer, value.episode)
        writer.name("season")
        integerAdapter.toJson(writer, value.season)
        writer.name("video")
        videoItemAdapter.toJson(writer, value.video)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(VideoContent)"
}
