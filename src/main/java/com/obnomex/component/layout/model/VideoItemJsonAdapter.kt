/*
 * Reads and writes a VideoItem as a JSON object with Moshi, mapping each known key to a
 * constructor argument through delegate adapters built once from the supplied Moshi. fromJson
 * accepts the keys in any order, matches each against a fixed options table and collects the
 * values in local variables, then builds the item. toJson writes every property back in one fixed
 * key order. Three properties are required: id, the icons list read from the key "pictos", and
 * video. A null or absent value for any of them fails the read.
 */
package com.obnomex.component.layout.model

import com.obnomex.component.layout.model.player.Video
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** [JsonAdapter] for [VideoItem]. */
class VideoItemJsonAdapter(moshi: Moshi) : JsonAdapter<VideoItem>() {
    /**
     * Key table used by selectName, which returns a key's position in this list as the branch
     * number in fromJson. Reordering or inserting an entry therefore means renumbering those
     * branches; for example "pictos" sits at index 4 and fills icons.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action",
        "analytics",
        "id",
        "description",
        "pictos",
        "image",
        "progressBar",
        "title",
        "extraTitle",
        "contentAdvisory",
        "advertising",
        "video"
    )

    private val actionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java, emptySet(), "action")

    /**
     * Used for both the analytics and advertising keys, since both hold a nullable Bag.
     */
    private val bagAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(), "analytics")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by description, title and extraTitle, which are all nullable strings, so one delegate
     * serves all three.
     */
    private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * The property is a List of Icon, so its type is built with Types as a parameterized type, and
     * each element is decoded by the Icon adapter.
     */
    private val iconsAdapter: JsonAdapter<List<Icon?>> = moshi.adapter(Types.newParameterizedType(List::class.java, Icon::class.java), emptySet(), "icons")

    private val imageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(), "image")

    private val progressBarAdapter: JsonAdapter<ProgressBar?> = moshi.adapter(ProgressBar::class.java, emptySet(), "progressBar")

    private val contentAdvisoryAdapter: JsonAdapter<ContentAdvisory?> = moshi.adapter(ContentAdvisory::class.java, emptySet(), "contentAdvisory")

    private val videoAdapter: JsonAdapter<Video> = moshi.adapter(Video::class.java, emptySet(), "video")

    /**
     * Each recognized key overwrites its local variable, so a duplicate key keeps its last value.
     * Keys that never appear leave the optional properties null.
     */
    override fun fromJson(reader: JsonReader): VideoItem {
        reader.beginObject()
        var action: Action? = null
        var analytics: Bag? = null
        var id: String? = null
        var description: String? = null
        var icons: List<Icon?>? = null
        var image: Image? = null
        var progressBar: ProgressBar? = null
        var title: String? = null
        var extraTitle: String? = null
        var contentAdvisory: ContentAdvisory? = null
        var advertising: Bag? = null
        var video: Video? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    action = actionAdapter.fromJson(reader)
                }
                1 -> {
                    analytics = bagAdapter.fromJson(reader)
                }
                2 -> {
                    // A JSON null for id is rejected at once, and the error names both the
                    // property and its JSON key.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                3 -> {
                    description = descriptionAdapter.fromJson(reader)
                }
                4 -> {
                    // The error names the property icons together with the JSON key pictos, so the
                    // message matches the payload.
                    icons = iconsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icons", "pictos", reader)
                }
                5 -> {
                    image = imageAdapter.fromJson(reader)
                }
                6 -> {
                    progressBar = progressBarAdapter.fromJson(reader)
                }
                7 -> {
                    title = descriptionAdapter.fromJson(reader)
                }
                8 -> {
                    extraTitle = descriptionAdapter.fromJson(reader)
                }
                9 -> {
                    contentAdvisory = contentAdvisoryAdapter.fromJson(reader)
                }
                10 -> {
                    advertising = bagAdapter.fromJson(reader)
                }
                11 -> {
                    video = videoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video", "video", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is consumed. A required key that never
        // appeared leaves its local null and is reported as a missing property, not as an
        // unexpected null.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (icons == null) {
            throw Util.missingProperty("icons", "pictos", reader)
        }
        if (video == null) {
            throw Util.missingProperty("video", "video", reader)
        }
        return VideoItem(
            action = action,
            analytics = analytics,
            id = id,
            description = description,
            icons = icons,
            image = image,
            progressBar = progressBar,
            title = title,
            extraTitle = extraTitle,
            contentAdvisory = contentAdvisory,
            advertising = advertising,
            video = video
        )
    }

    /**
     * Every property is written, optional ones included, in the same order as the options table.
     * Whether a null optional value appears in the output depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: VideoItem?) {
        // Only a non-null item can be written; nullable output requires wrapping this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)
        writer.name("analytics")
        bagAdapter.toJson(writer, value_.analytics)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.name("pictos")
        iconsAdapter.toJson(writer, value_.icons)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("progressBar")
        progressBarAdapter.toJson(writer, value_.progressBar)
        writer.name("title")
        descriptionAdapter.toJson(writer, value_.title)
        writer.name("extraTitle")
        descriptionAdapter.toJson(writer, value_.extraTitle)
        writer.name("contentAdvisory")
        contentAdvisoryAdapter.toJson(writer, value_.contentAdvisory)
        writer.name("advertising")
        bagAdapter.toJson(writer, value_.advertising)
        writer.name("video")
        videoAdapter.toJson(writer, value_.video)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoItem)"
    }
}
