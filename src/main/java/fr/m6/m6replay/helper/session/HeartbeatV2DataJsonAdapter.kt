/*
 * Reads and writes HeartbeatV2Data as a JSON object with one required "session" key. The value is
 * handled by the Moshi adapter for HeartbeatV2SessionData, and other keys are ignored on read.
 */
package fr.m6.m6replay.helper.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeartbeatV2DataJsonAdapter(moshi: Moshi) : JsonAdapter<HeartbeatV2Data>() {

    /**
     * selectName returns 0 for "session" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("session")
    private val sessionAdapter: JsonAdapter<HeartbeatV2SessionData> = moshi.adapter(HeartbeatV2SessionData::class.java, emptySet(), "session")

    override fun toString(): String = "GeneratedJsonAdapter(HeartbeatV2Data)"

    override fun fromJson(reader: JsonReader): HeartbeatV2Data? {
        reader.beginObject()

        var session: HeartbeatV2SessionData? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here rather than leaving session unset.
                0 -> session = sessionAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("session", "session", reader)
                -1 -> {
                    // The unknown name and its whole value are both consumed, so extra fields are
                    // tolerated without breaking the loop.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If the object never contained "session", the read fails here with missingProperty.
        return HeartbeatV2Data(
                session = session
                        ?: throw Util.missingProperty("session", "session", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HeartbeatV2Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("session")
        sessionAdapter.toJson(writer, value.session)

        writer.endObject()
    }
}
