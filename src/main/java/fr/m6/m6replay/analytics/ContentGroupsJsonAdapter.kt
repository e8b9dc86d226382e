/*
 * Converts ContentGroups to and from a JSON object keyed cg1 to cg5 through Moshi. fromJson reads
 * each known key with the one nullable string adapter, skips unknown keys and clears one mask bit
 * per key read. When all five keys were read it calls the primary constructor; otherwise it calls
 * the defaults constructor through reflection, passing the mask so that absent properties take
 * their declared defaults. toJson writes all five names in a fixed order.
 */
package fr.m6.m6replay.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for adapting JSON to {@link ContentGroups}
 */
class ContentGroupsJsonAdapter(moshi: Moshi) : JsonAdapter<ContentGroups>() {
    /**
     * Volatile makes a constructor stored by one thread visible to others; concurrent first calls
     * may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<ContentGroups>? = null

    /**
     * Option indexes 0 to 4 follow the order cg1 to cg5 that the when branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cg1", "cg2", "cg3", "cg4", "cg5")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cg1")

    override fun fromJson(reader: JsonReader): ContentGroups {
        var cg1: String? = null
        var cg2: String? = null
        var cg3: String? = null
        var cg4: String? = null
        var cg5: String? = null

        reader.beginObject()
        // All bits start set, and key i clears bit i; for example, reading only cg1 and cg3 gives
        // -1 and not 1 and not 4, which is -6.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cg1 = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    cg2 = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    cg3 = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    cg4 = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    cg5 = stringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }

        reader.endObject()

        // -32 is -1 with its low five bits cleared, which happens only when all five keys were
        // read; a repeated key clears the same bit again and changes nothing.
        if (mask == -32) {
            return ContentGroups(
                cg1,
                cg2,
                cg3,
                cg4,
                cg5
            )
        }

        // The parameters are the five strings, the int mask and the marker type; the lookup is
        // done once and kept in constructorRef.
        val constructor: Constructor<ContentGroups> = constructorRef ?: ContentGroups::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .also { constructorRef = it }

        // Bits still set in the mask mark parameters to replace with their defaults; the trailing
        // null fills the marker parameter.
        return constructor.newInstance(
            cg1,
            cg2,
            cg3,
            cg4,
            cg5,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ContentGroups?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cg1")
        stringAdapter.toJson(writer, value.cg1)
        writer.name("cg2")
        stringAdapter.toJson(writer, value.cg2)
        writer.name("cg3")
        stringAdapter.toJson(writer, value.cg3)
        writer.name("cg4")
        stringAdapter.toJson(writer, value.cg4)
        writer.name("cg5")
        stringAdapter.toJson(writer, value.cg5)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ContentGroups)"
}
