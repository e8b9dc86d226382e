/*
 * Reads a JSON object into a Bag of Parcelable values, picking each member's type by its key from
 * a key-to-type map. Keys that are missing from the map, whose type Moshi cannot adapt, or whose
 * value fails with JsonDataException are dropped without failing the whole bag. The values are
 * collected in a set, so equal values collapse into one. Writing is not supported. The companion
 * registry keeps keys in insertion order and rejects a second registration of the same key.
 */
package layout.json

import android.os.Parcelable
import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class BagJsonAdapter(
    private val moshi: Moshi,
    private val types: Map<String, Type>
) : JsonAdapter<Bag>() {
    override fun fromJson(reader: JsonReader): Bag? {
        // A non-object value, such as null or an array, is consumed and yields null.
        return if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) {
            reader.skipValue()
            null
        } else {
            val parcelables = mutableSetOf<Parcelable>()
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                val adapter = types[name]?.let {
                    try {
                        moshi.adapter<Any>(it)
                    } catch (exception: Exception) {
                        null
                    }
                }
                if (adapter != null) {
                    // peekJson reads a copy, so the main reader stays on the value and the
                    // skipValue below always moves past it, whether parsing succeeded or not.
                    reader.peekJson().use { peeked ->
                        try {
                            (adapter.fromJson(peeked) as Parcelable?)?.let {
                                parcelables.add(it)
                            }
                        } catch (exception: JsonDataException) {
                            // Values that cannot be read are left out of the bag.
                        }
                    }
                }
                reader.skipValue()
            }
            reader.endObject()
            return Bag(parcelables)
        }
    }

    override fun toJson(writer: JsonWriter, value: Bag?) {
        throw NotImplementedError()
    }

    companion object BagTypeRegistry {
        private val registered = linkedMapOf<String, Type>()

        // The registered types, for the adapter factory and for registrations made without the
        // once-only check.
        val mappings: MutableMap<String, Type> get() = registered

        fun register(key: String, type: Type): Type? {
            if (registered.containsKey(key)) {
                throw IllegalStateException("The key $key is already registered")
            }
            return registered.put(key, type)
        }
    }
}
