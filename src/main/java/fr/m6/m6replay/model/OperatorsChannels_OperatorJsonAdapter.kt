/*
 * Converts OperatorsChannels.Operator to and from JSON objects with the keys description, title,
 * path and link, all read and written through one nullable String adapter. fromJson clears a mask
 * bit for each key it sees and then chooses between the direct constructor and the cached
 * reflective default-argument constructor. toJson writes the four keys in a fixed order.
 */
package fr.m6.m6replay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class OperatorsChannels_OperatorJsonAdapter(moshi: Moshi) : JsonAdapter<OperatorsChannels.Operator>() {

    /**
     * Position in this list is the index matched in fromJson; path maps to logoPath.
     */
    private val options = JsonReader.Options.of("description", "title", "path", "link")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Filled on first use by a parse that lacked a key, then reused; volatile makes the cached
     * value visible across threads.
     */
    @Volatile private var constructorRef: Constructor<OperatorsChannels.Operator>? = null

    override fun fromJson(reader: JsonReader): OperatorsChannels.Operator {
        reader.beginObject()
        // Each cleared bit marks a parameter with a default value that was read from the JSON.
        var mask = -1
        var description: String? = null
        var title: String? = null
        var logoPath: String? = null
        var link: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    logoPath = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    link = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming the name, so both the name and its
                    // value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 1, 2, 4 and 8 cleared, meaning all four keys appeared. With only
        // title present the mask is -3, so the reflective call passes mask -3 and description,
        // logoPath and link take their default null.
        return if (mask == -16) {
            OperatorsChannels.Operator(description, title, logoPath, link)
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                ctor = OperatorsChannels.Operator::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = ctor
            }
            // The final null fills the marker parameter of the default-argument constructor.
            ctor.newInstance(description, title, logoPath, link, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OperatorsChannels.Operator?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("path")
        // The logoPath property is written under the key path, matching how fromJson reads it.
        stringAdapter.toJson(writer, value_.logoPath)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(OperatorsChannels.Operator)"

}
