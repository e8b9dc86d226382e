/*
 * Converts UserDownloadStatusPayload to and from JSON by handing the single "downloads" array to a
 * list adapter for UsersDownloadUpdatePayload, which parses each element. While reading, the list
 * is kept in a nullable local and is only required once the object closes.
 */
package fr.m6.m6replay.feature.offline.status.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UserDownloadStatusPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<fr.m6.m6replay.feature.offline.status.model.UserDownloadStatusPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("downloads")

    /**
     * Taken from the Moshi instance passed in, so each element is parsed by whatever adapter that
     * instance holds for UsersDownloadUpdatePayload.
     */
    private val listOfUsersDownloadUpdatePayloadAdapter: JsonAdapter<List<fr.m6.m6replay.feature.offline.status.model.UsersDownloadUpdatePayload>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        fr.m6.m6replay.feature.offline.status.model.UsersDownloadUpdatePayload::class.java), emptySet(), "downloads")

    override fun fromJson(reader: JsonReader): UserDownloadStatusPayload {
        reader.beginObject()
        var downloads: List<UsersDownloadUpdatePayload>? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; unknown keys
            // and their values are skipped, and a repeated "downloads" key overwrites the earlier
            // list.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    downloads = listOfUsersDownloadUpdatePayloadAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("downloads", "downloads", reader)
                }
            }
        }
        reader.endObject()
        // An object with no "downloads" key fails here, while an explicit null already failed in
        // the loop; an empty array is accepted.
        return fr.m6.m6replay.feature.offline.status.model.UserDownloadStatusPayload(
            downloads ?: throw Util.missingProperty("downloads", "downloads", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserDownloadStatusPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("downloads")
        listOfUsersDownloadUpdatePayloadAdapter.toJson(writer, value.downloads)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserDownloadStatusPayload)"
}
