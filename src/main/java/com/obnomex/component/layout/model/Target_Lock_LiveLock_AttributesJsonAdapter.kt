/*
 * Reads and writes LiveLock attributes, an object with one optional "nextDiffusion" instant. A bit
 * mask records whether the key was seen, and that choice picks either the primary constructor or a
 * reflective constructor that applies the property's default. The reflective constructor is cached
 * in constructorRef.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant

class Target_Lock_LiveLock_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.LiveLock.Attributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nextDiffusion")

  private val nullableInstantAdapter: JsonAdapter<Instant?> =
      moshi.adapter<Instant?>(Instant::class.java, emptySet(), "nextDiffusion")

  /**
   * Volatile, so a constructor cached by one thread is seen by other threads; a race between
   * threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Target.Lock.LiveLock.Attributes>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.LiveLock.Attributes)"

  override fun fromJson(reader: JsonReader): Target.Lock.LiveLock.Attributes {
    var nextDiffusion: Instant? = null
    // Bit 0 is cleared once "nextDiffusion" has been read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nextDiffusion = nullableInstantAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with bit 0 cleared, which means nextDiffusion was present. {"nextDiffusion": null}
    // takes this path and yields a null Instant instead of the default.
    if (mask == -2) {
      return Target.Lock.LiveLock.Attributes(
          nextDiffusion = nextDiffusion
      )
    }
    // A missing field falls back to the constructor's default value.
    val constructor = this.constructorRef
        ?: Target.Lock.LiveLock.Attributes::class.java.getDeclaredConstructor(Instant::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // For {} the mask is still -1, so bit 0 is set and the constructor ignores the null passed for
    // nextDiffusion and uses the default. The trailing null fills the marker parameter.
    return constructor.newInstance(nextDiffusion, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.LiveLock.Attributes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nextDiffusion")
    nullableInstantAdapter.toJson(writer, value.nextDiffusion)
    writer.endObject()
  }
}
