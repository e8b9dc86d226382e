/*
 * Converts MediaPlayerError.PlayerError to and from a JSON object holding one "error" field, and
 * hands that field's value to the Moshi adapter for PlayerState.Error. Reading walks the object's
 * names and skips each unknown name together with its value. Writing always emits the "error" name
 * followed by the current error.
 */
package fr.m6.m6replay.media.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Objects

class MediaPlayerError_PlayerErrorJsonAdapter(moshi: Moshi) : JsonAdapter<MediaPlayerError.PlayerError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error")
    private val nullableErrorAdapter: JsonAdapter<PlayerState.Error?> = moshi.adapter(PlayerState.Error::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): MediaPlayerError.PlayerError {
        var error: PlayerState.Error? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is "error", the only name in options; if that name repeats, each value
                // overwrites the last, so the final one wins.
                0 -> error = nullableErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue@loop
                }
            }
        }
        reader.endObject()
        // A missing or null error decodes as a generic one, as the queue items build it.
        return MediaPlayerError.PlayerError(error ?: PlayerState.Error(PlayerState.Error.Type.ERROR_GENERIC, null))
    }

    override fun toJson(writer: JsonWriter, value: MediaPlayerError.PlayerError?) {
        // Rejects a null PlayerError before anything is written, so no half-written object is left
        // in the writer.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("error")
        nullableErrorAdapter.toJson(writer, value!!.error)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MediaPlayerError.PlayerError)"
}
