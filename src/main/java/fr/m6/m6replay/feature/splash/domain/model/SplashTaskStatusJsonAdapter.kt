/*
 * Converts SplashTaskStatus to and from a JSON object with the keys succeeded and statusCode.
 * fromJson reads the object once and keeps the last value seen for each key. It also tracks a
 * bitmask of the defaulted arguments that were present. It then builds the object directly or
 * through Kotlin's default-arguments constructor, which is looked up by reflection and cached.
 */
package fr.m6.m6replay.feature.splash.domain.model

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SplashTaskStatusJsonAdapter(moshi: Moshi) : JsonAdapter<SplashTaskStatus>() {
  /**
   * selectName returns 0 for succeeded and 1 for statusCode, matching this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("succeeded",
      "statusCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "succeeded")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "statusCode")

  @Volatile
  private var constructorRef: Constructor<SplashTaskStatus>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SplashTaskStatus").append(')') 
    }

  override fun fromJson(reader: JsonReader): SplashTaskStatus {
    var succeeded: Boolean? = null
    var statusCode: Int? = null
    // All bits set means every default is still pending; bit 1 stands for statusCode.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected here; a missing key is rejected after the loop.
          succeeded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("succeeded",
              "succeeded", reader)
        }
        1 -> {
          statusCode = nullableIntAdapter.fromJson(reader)
          // Cleared even for an explicit null, which then skips the default.
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // With statusCode present, -1 and ~2 gives ~2, so the direct constructor runs. With only
    // succeeded, the mask stays -1 and the default fills statusCode.
    if (mask0 == 0x00000002.inv()) {
      return SplashTaskStatus(
        succeeded = succeeded ?: throw Util.missingProperty("succeeded", "succeeded",
            reader),
        statusCode = statusCode
      )
    } else {
      val localConstructor: Constructor<SplashTaskStatus> = this.constructorRef ?:
          SplashTaskStatus::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          succeeded ?: throw Util.missingProperty("succeeded", "succeeded", reader),
          statusCode,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SplashTaskStatus?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Both keys are always written, in a fixed order.
    writer.name("succeeded")
    booleanAdapter.toJson(writer, value.succeeded)
    writer.name("statusCode")
    nullableIntAdapter.toJson(writer, value.statusCode)
    writer.endObject()
  }
}
