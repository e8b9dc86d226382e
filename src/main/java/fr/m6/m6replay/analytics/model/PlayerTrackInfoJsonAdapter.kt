/*
 * Converts PlayerTrackInfo to and from a JSON object with Moshi, using one list-of-strings adapter
 * for both track lists and one Int adapter for both indexes. Reading matches names against a fixed
 * options table by position, rejects explicit nulls at once, skips unknown names, and only after
 * the object closes checks that all four fields were present.
 */
package fr.m6.m6replay.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlayerTrackInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerTrackInfo>() {
  /**
   * Order matters: selectName returns the position in this list, which the when branches 0 to 3
   * depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("audioTracks", "audioTrackIndex", "subtitleTracks",
      "subtitleTrackIndex")

  /**
   * Shared by subtitleTracks too; the last argument only names a field for error reporting.
   */
  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      setOf<Annotation>(), "audioTracks")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf<Annotation>(), "audioTrackIndex")

  override fun toString(): String {
    return "GeneratedJsonAdapter(PlayerTrackInfo)"
  }

  override fun fromJson(reader: JsonReader): PlayerTrackInfo {
    reader.beginObject()
    var audioTracks: List<String>? = null
    var audioTrackIndex: Int? = null
    var subtitleTracks: List<String>? = null
    var subtitleTrackIndex: Int? = null
    // A repeated name overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          audioTracks = stringListAdapter.fromJson(reader)
          // An explicit JSON null fails here with unexpectedNull, unlike a missing key, which
          // fails after endObject.
          if (audioTracks == null) {
            throw Util.unexpectedNull("audioTracks", "audioTracks", reader)
          }
        }
        1 -> {
          audioTrackIndex = intAdapter.fromJson(reader)
          if (audioTrackIndex == null) {
            throw Util.unexpectedNull("audioTrackIndex", "audioTrackIndex", reader)
          }
        }
        2 -> {
          subtitleTracks = stringListAdapter.fromJson(reader)
          if (subtitleTracks == null) {
            throw Util.unexpectedNull("subtitleTracks", "subtitleTracks", reader)
          }
        }
        3 -> {
          subtitleTrackIndex = intAdapter.fromJson(reader)
          if (subtitleTrackIndex == null) {
            throw Util.unexpectedNull("subtitleTrackIndex", "subtitleTrackIndex", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in argument order, so with both lists absent the error names
    // audioTracks.
    var result = PlayerTrackInfo(
        audioTracks = audioTracks ?: throw Util.missingProperty("audioTracks", "audioTracks", reader),
        audioTrackIndex = audioTrackIndex ?: throw Util.missingProperty("audioTrackIndex", "audioTrackIndex", reader),
        subtitleTracks = subtitleTracks ?: throw Util.missingProperty("subtitleTracks", "subtitleTracks", reader),
        subtitleTrackIndex = subtitleTrackIndex ?: throw Util.missingProperty("subtitleTrackIndex", "subtitleTrackIndex", reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: PlayerTrackInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the four fields in constructor order; the derived selected-track getters are not
    // written.
    writer.beginObject()
    writer.name("audioTracks")
    stringListAdapter.toJson(writer, value_.audioTracks)
    writer.name("audioTrackIndex")
    intAdapter.toJson(writer, value_.audioTrackIndex)
    writer.name("subtitleTracks")
    stringListAdapter.toJson(writer, value_.subtitleTracks)
    writer.name("subtitleTrackIndex")
    intAdapter.toJson(writer, value_.subtitleTrackIndex)
    writer.endObject()
  }
}
