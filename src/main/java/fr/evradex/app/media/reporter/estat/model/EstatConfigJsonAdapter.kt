/*
 * Reads and writes EstatConfig as a JSON object with optional channels and services arrays,
 * handing each array to a List adapter from Moshi. fromJson records in a bit mask which keys were
 * seen. It passes that mask to Kotlin's default-arguments constructor, found by reflection, so
 * absent keys fall back to the class's empty-list defaults. The constructor is looked up once and
 * cached.
 */
package fr.evradex.app.media.reporter.estat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EstatConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EstatConfig>() {

    /**
     * Index 0 is channels and 1 is services, matching the when branches and the mask bits they
     * clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channels", "services")

    private val listOfEstatConfigItemAdapter: JsonAdapter<List<EstatConfigItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            EstatConfigItem::class.java), emptySet(), "channelItems")

    /**
     * Cached constructor; two threads racing may both look it up, but each lookup yields the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EstatConfig>? = null

    override fun fromJson(reader: JsonReader): EstatConfig {
        var channelItems: List<EstatConfigItem>? = null
        var servicesItems: List<EstatConfigItem>? = null
        // All bits start set, meaning the default is used for every parameter; bit 0 stands for
        // channelItems and bit 1 for servicesItems.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channelItems = listOfEstatConfigItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("channelItems", "channels", reader)
                    // Clearing bit 0 makes the constructor keep the parsed channels list instead
                    // of its default.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    servicesItems = listOfEstatConfigItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("servicesItems", "services", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The default-arguments constructor takes both lists, the mask and a trailing marker
        // parameter.
        val localConstructor: Constructor<EstatConfig> = this.constructorRef ?:
                EstatConfig::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // Example: with only services present, mask0 is -1 and not 2 = -3; bit 0 stays set, so the
        // null channelItems is ignored and emptyList() is used.
        return localConstructor.newInstance(channelItems, servicesItems, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: EstatConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written, even for empty lists.
        writer.name("channels")
        listOfEstatConfigItemAdapter.toJson(writer, value.channelItems)
        writer.name("services")
        listOfEstatConfigItemAdapter.toJson(writer, value.servicesItems)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("EstatConfig").append(')') }
}
