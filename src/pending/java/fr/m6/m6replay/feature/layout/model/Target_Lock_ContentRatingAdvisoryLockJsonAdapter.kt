/*
 * Reads and writes a ContentRatingAdvisoryLock as a JSON object whose one known key,
 * "originalTarget", holds a nested Target. The nested value is read and written by the adapter
 * Moshi returns for Target. fromJson walks the keys in any order, keeps the last "originalTarget"
 * it meets and builds the lock after the object closes; toJson writes only that key.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Target_Lock_ContentRatingAdvisoryLockJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.ContentRatingAdvisoryLock>() {
  /**
   * selectName returns 0 for "originalTarget" and -1 for any other key, which the when branches
   * below rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("originalTarget")

  private val originalTargetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java,
      emptySet(), "originalTarget")

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.ContentRatingAdvisoryLock)"

  override fun fromJson(reader: JsonReader): Target.Lock.ContentRatingAdvisoryLock {
    var originalTarget: Target? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null fails here with unexpectedNull, while an absent key is reported
        // only after the loop, as missingProperty.
        0 -> originalTarget = this.originalTargetAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("originalTarget", "originalTarget", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target.Lock.ContentRatingAdvisoryLock(
        originalTarget = originalTarget ?: throw Util.missingProperty("originalTarget",
            "originalTarget", reader)
    )
  }

  /**
   * Passing null throws, so callers holding a nullable lock need the nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value: Target.Lock.ContentRatingAdvisoryLock?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalTarget")
    this.originalTargetAdapter.toJson(writer, value.originalTarget)
    writer.endObject()
  }
}
