/*
 * Converts a VideoItem to and from a JSON object with ten keys. fromJson matches each key by its
 * position in options, decodes the value with the adapter for that property's type into a local,
 * and builds the VideoItem after endObject. Required properties that never arrived raise a
 * missing-property error at that point. toJson writes the same ten keys in a fixed order, and in
 * both directions it maps the icons property to the "pictos" key.
 */
package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.layout.model.player.Video

class VideoItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoItem>() {
    /**
     * Positions here are the when-branch numbers in fromJson, from "action" at 0 to "video" at 9.
     * Inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "analytics", "id",
            "description", "pictos", "image", "progress", "title", "extraTitle", "video")

    /**
     * Each adapter is looked up once per instance and reused for every read and write. The last
     * argument only labels the field in lookup errors.
     */
    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
            emptySet(), "action")

    private val nullableBagAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(),
            "analytics")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by description, title and extraTitle, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * Built over a parameterized List<Icon> type, so the list adapter decodes each element with
     * Icon's adapter.
     */
    private val listOfNullableIconAdapter: JsonAdapter<List<Icon?>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Icon::class.java), emptySet(),
            "icons")

    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
            emptySet(), "image")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null is accepted as a null
     * progress.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "progress")

    private val videoAdapter: JsonAdapter<Video> = moshi.adapter(Video::class.java, emptySet(),
            "video")

    override fun toString(): String = "GeneratedJsonAdapter(VideoItem)"

    override fun fromJson(reader: JsonReader): VideoItem {
        var action: Action? = null
        var analytics: Bag? = null
        var id: String? = null
        var description: String? = null
        var icons: List<Icon?>? = null
        var image: Image? = null
        var progress: Int? = null
        var title: String? = null
        var extraTitle: String? = null
        var video: Video? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Nullable properties take whatever their adapter returns, so an absent key and an
                // explicit null both leave null. A repeated key keeps its last value.
                0 -> action = nullableActionAdapter.fromJson(reader)
                1 -> analytics = nullableBagAdapter.fromJson(reader)
                // Required properties reject an explicit null here, while an absent key is caught
                // only after endObject.
                2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                // The error names both the property, icons, and the JSON key, pictos.
                4 -> icons = listOfNullableIconAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icons", "pictos", reader)
                5 -> image = nullableImageAdapter.fromJson(reader)
                6 -> progress = nullableIntAdapter.fromJson(reader)
                7 -> title = nullableStringAdapter.fromJson(reader)
                8 -> extraTitle = nullableStringAdapter.fromJson(reader)
                9 -> video = videoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video", "video",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // analytics is decoded with a nullable adapter, so both a missing key and "analytics":
        // null end here as a missing-property error rather than an unexpected-null one.
        return VideoItem(
                action = action,
                analytics = analytics ?: throw Util.missingProperty("analytics", "analytics", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                description = description,
                icons = icons ?: throw Util.missingProperty("icons", "pictos", reader),
                image = image,
                progress = progress,
                title = title,
                extraTitle = extraTitle,
                video = video ?: throw Util.missingProperty("video", "video", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including the nullable ones. Whether null values actually appear
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("action")
        nullableActionAdapter.toJson(writer, value.action)
        writer.name("analytics")
        nullableBagAdapter.toJson(writer, value.analytics)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("pictos")
        listOfNullableIconAdapter.toJson(writer, value.icons)
        writer.name("image")
        nullableImageAdapter.toJson(writer, value.image)
        writer.name("progress")
        nullableIntAdapter.toJson(writer, value.progress)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("extraTitle")
        nullableStringAdapter.toJson(writer, value.extraTitle)
        writer.name("video")
        videoAdapter.toJson(writer, value.video)
        writer.endObject()
    }
}
