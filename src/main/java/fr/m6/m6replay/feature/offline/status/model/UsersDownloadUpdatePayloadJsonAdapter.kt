/*
 * Converts UsersDownloadUpdatePayload to and from JSON, sending downloadId to a string adapter and
 * status to the enum adapter of the supplied Moshi. Keys may arrive in any order, so both values
 * are collected in nullable locals and checked only after the object closes.
 */
package fr.m6.m6replay.feature.offline.status.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UsersDownloadUpdatePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<fr.m6.m6replay.feature.offline.status.model.UsersDownloadUpdatePayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("downloadId", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "downloadId")

    private val statusAdapter: JsonAdapter<fr.m6.m6replay.feature.offline.status.model.UsersDownloadStatus> = moshi.adapter(UsersDownloadStatus::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): UsersDownloadUpdatePayload {
        reader.beginObject()
        var downloadId: String? = null
        var status: UsersDownloadStatus? = null

        while (reader.hasNext()) {
            // Index 0 is downloadId and index 1 is status, matching the order of options; unknown
            // keys are skipped, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    downloadId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("downloadId", "downloadId", reader)
                }
                1 -> {
                    status = statusAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                }
            }
        }
        reader.endObject()
        // For {"downloadId":"a"} the loop ends with status still null, so missingProperty names
        // status; explicit nulls have already failed inside the loop.
        return UsersDownloadUpdatePayload(
            downloadId ?: throw Util.missingProperty("downloadId", "downloadId", reader),
            status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UsersDownloadUpdatePayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("downloadId")
        stringAdapter.toJson(writer, value.downloadId)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UsersDownloadUpdatePayload)"
}
