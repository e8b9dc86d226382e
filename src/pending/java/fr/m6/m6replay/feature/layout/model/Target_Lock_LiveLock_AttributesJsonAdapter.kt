/*
 * Reads and writes LiveLock attributes as a JSON object with one optional key, "nextDiffusion",
 * handled by Moshi's Instant adapter. fromJson records in mask0 whether the key appeared. If it
 * did, the plain constructor gets the parsed value. If not, the constructor taking a mask and a
 * marker lets the class apply its own default.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant

public class Target_Lock_LiveLock_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<Target.Lock.LiveLock.Attributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nextDiffusion")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "nextDiffusion")

  /**
   * Holds the reflective constructor after its first lookup. Two threads may both do that first
   * lookup, which only repeats the same work.
   */
  @Volatile
  private var constructorRef: Constructor<Target.Lock.LiveLock.Attributes>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.LiveLock.Attributes)"

  override fun fromJson(reader: JsonReader): Target.Lock.LiveLock.Attributes {
    var nextDiffusion: Instant? = null
    // -1 has every bit set, meaning every parameter still wants its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          nextDiffusion = this.instantAdapter.fromJson(reader)
          // Bit cleared: the value was present, so the default must not be applied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Key present: -1 and 0xfffffffe gives 0xfffffffe, so the plain call is made. Key absent:
    // mask0 stays -1 and the reflective path is taken. An explicit "nextDiffusion": null also
    // clears the bit, so the null is kept instead of the default.
    return if (mask0 == 0xfffffffe.toInt()) {
      Target.Lock.LiveLock.Attributes(
          nextDiffusion = nextDiffusion
      )
    } else {
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        constructorRef =
            Target.Lock.LiveLock.Attributes::class.java.getDeclaredConstructor(Instant::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
      }
      // With bit 0 set, the constructor ignores the passed null and computes the default; the last
      // null fills the marker parameter.
      constructorRef.newInstance(nextDiffusion, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Target.Lock.LiveLock.Attributes?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nextDiffusion")
    this.instantAdapter.toJson(writer, value.nextDiffusion)
    writer.endObject()
  }
}
