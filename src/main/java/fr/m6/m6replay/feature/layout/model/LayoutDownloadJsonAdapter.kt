package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Only analytics may be null or absent. downloadId, ownerId, programContent and videoContent are
 * required.
 */
class LayoutDownloadJsonAdapter(moshi: Moshi) : JsonAdapter<LayoutDownload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("analytics", "downloadId",
            "ownerId", "programContent", "videoContent")

    private val nullableBagAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(),
            "analytics")

    /**
     * Serves downloadId and ownerId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "downloadId")

    private val programContentAdapter: JsonAdapter<ProgramContent> =
            moshi.adapter(ProgramContent::class.java, emptySet(), "programContent")

    private val videoContentAdapter: JsonAdapter<VideoContent> =
            moshi.adapter(VideoContent::class.java, emptySet(), "videoContent")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LayoutDownload").append(')')
    }

    override fun fromJson(reader: JsonReader): LayoutDownload {
        var analytics: Bag? = null
        var downloadId: String? = null
        var ownerId: String? = null
        var programContent: ProgramContent? = null
        var videoContent: VideoContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> analytics = nullableBagAdapter.fromJson(reader)
                1 -> downloadId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("downloadId", "downloadId", reader)
                2 -> ownerId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ownerId", "ownerId", reader)
                3 -> programContent = programContentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("programContent", "programContent", reader)
                4 -> videoContent = videoContentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("videoContent", "videoContent", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LayoutDownload(
                analytics = analytics,
                downloadId = downloadId ?: throw Util.missingProperty("downloadId", "downloadId", reader),
                ownerId = ownerId ?: throw Util.missingProperty("ownerId", "ownerId", reader),
                programContent = programContent
                        ?: throw Util.missingProperty("programContent", "programContent", reader),
                videoContent = videoContent
                        ?: throw Util.missingProperty("videoContent", "videoContent", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LayoutDownload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("analytics")
        nullableBagAdapter.toJson(writer, value_.analytics)
        writer.name("downloadId")
        stringAdapter.toJson(writer, value_.downloadId)
        writer.name("ownerId")
        stringAdapter.toJson(writer, value_.ownerId)
        writer.name("programContent")
        programContentAdapter.toJson(writer, value_.programContent)
        writer.name("videoContent")
        videoContentAdapter.toJson(writer, value_.videoContent)
        writer.endObject()
    }
}
