package com.obnomex.component.layout.model

import com.obnomex.component.layout.model.player.Video
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * Required: id, "pictos" (the icons property, whose entries may be null) and video. The other
 * fields accept both a JSON null and an absent key.
 */
class VideoItemJsonAdapter(moshi: Moshi) : JsonAdapter<VideoItem>() {

    /**
     * The index of each name is its branch in fromJson. "pictos" at index 4 fills icons.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "analytics", "id",
            "description", "pictos", "image", "progressBar", "title", "extraTitle",
            "contentAdvisory", "advertising", "video")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
            emptySet(), "action")

    /**
     * Serves analytics and advertising.
     */
    private val nullableBagAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(),
            "analytics")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Serves description, title and extraTitle.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val listOfNullableIconAdapter: JsonAdapter<List<Icon?>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Icon::class.java),
            emptySet(), "icons")

    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
            emptySet(), "image")

    private val nullableProgressBarAdapter: JsonAdapter<ProgressBar?> =
            moshi.adapter(ProgressBar::class.java, emptySet(), "progressBar")

    private val nullableContentAdvisoryAdapter: JsonAdapter<ContentAdvisory?> =
            moshi.adapter(ContentAdvisory::class.java, emptySet(), "contentAdvisory")

    private val videoAdapter: JsonAdapter<Video> = moshi.adapter(Video::class.java, emptySet(),
            "video")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("VideoItem").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoItem {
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
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> action = nullableActionAdapter.fromJson(reader)
                1 -> analytics = nullableBagAdapter.fromJson(reader)
                2 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                // The error names the property (icons) and the JSON key (pictos) apart.
                4 -> icons = listOfNullableIconAdapter.fromJson(reader)
                        ?: throw unexpectedNull("icons", "pictos", reader)
                5 -> image = nullableImageAdapter.fromJson(reader)
                6 -> progressBar = nullableProgressBarAdapter.fromJson(reader)
                7 -> title = nullableStringAdapter.fromJson(reader)
                8 -> extraTitle = nullableStringAdapter.fromJson(reader)
                9 -> contentAdvisory = nullableContentAdvisoryAdapter.fromJson(reader)
                10 -> advertising = nullableBagAdapter.fromJson(reader)
                11 -> video = videoAdapter.fromJson(reader)
                        ?: throw unexpectedNull("video", "video", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VideoItem(
                action = action,
                analytics = analytics,
                id = id ?: throw missingProperty("id", "id", reader),
                description = description,
                icons = icons ?: throw missingProperty("icons", "pictos", reader),
                image = image,
                progressBar = progressBar,
                title = title,
                extraTitle = extraTitle,
                contentAdvisory = contentAdvisory,
                advertising = advertising,
                video = video ?: throw missingProperty("video", "video", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VideoItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("analytics")
        nullableBagAdapter.toJson(writer, value_.analytics)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("pictos")
        listOfNullableIconAdapter.toJson(writer, value_.icons)
        writer.name("image")
        nullableImageAdapter.toJson(writer, value_.image)
        writer.name("progressBar")
        nullableProgressBarAdapter.toJson(writer, value_.progressBar)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("extraTitle")
        nullableStringAdapter.toJson(writer, value_.extraTitle)
        writer.name("contentAdvisory")
        nullableContentAdvisoryAdapter.toJson(writer, value_.contentAdvisory)
        writer.name("advertising")
        nullableBagAdapter.toJson(writer, value_.advertising)
        writer.name("video")
        videoAdapter.toJson(writer, value_.video)
        writer.endObject()
    }
}
