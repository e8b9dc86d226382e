/*
 * Converts OperatorsChannels to and from JSON with the keys caption, imagePath and channels, and
 * passes each channel entry to the Operator adapter that Moshi resolves for the list type.
 * fromJson clears one mask bit per key it reads. When all three keys are present it calls the
 * constructor directly; otherwise it uses the cached reflective default-argument constructor,
 * which fills the gaps with null or an empty list.
 */
package fr.m6.m6replay.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class OperatorsChannelsJsonAdapter(moshi: Moshi) : JsonAdapter<OperatorsChannels>() {

    private val options = JsonReader.Options.of("caption", "imagePath", "channels")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "caption")
    /**
     * Built from a parameterized List<Operator> type so Moshi resolves the element adapter; the
     * name argument only labels error messages.
     */
    private val channelsAdapter = moshi.adapter<List<OperatorsChannels.Operator>>(Types.newParameterizedType(List::class.java, OperatorsChannels.Operator::class.java), emptySet(), "channels")

    @Volatile private var constructorRef: Constructor<OperatorsChannels>? = null

    override fun fromJson(reader: JsonReader): OperatorsChannels {
        reader.beginObject()
        // Each cleared bit marks a parameter with a default value that was read from the JSON.
        var mask = -1
        var caption: String? = null
        var imagePath: String? = null
        var channels: List<OperatorsChannels.Operator>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    caption = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    imagePath = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // channels is non-null in the class, so a JSON null throws JsonDataException
                    // rather than becoming an empty list.
                    channels = channelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels", "channels", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means bits 1, 2 and 4 are all cleared. For example, {"caption":"x"} leaves mask -2,
        // so the reflective path runs and imagePath becomes null and channels an empty list. The
        // cast below holds because a mask of -8 implies channels was read non-null.
        return if (mask == -8) {
            OperatorsChannels(caption, imagePath, channels as List<OperatorsChannels.Operator>)
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                ctor = OperatorsChannels::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = ctor
            }
            // The trailing null fills the marker parameter that only the default-argument
            // constructor declares.
            ctor.newInstance(caption, imagePath, channels, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OperatorsChannels?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        stringAdapter.toJson(writer, value_.caption)
        writer.name("imagePath")
        stringAdapter.toJson(writer, value_.imagePath)
        writer.name("channels")
        channelsAdapter.toJson(writer, value_.channels)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(OperatorsChannels)"

}
