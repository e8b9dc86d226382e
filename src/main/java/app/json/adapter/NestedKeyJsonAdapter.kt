package app.json.adapter

import com.squareup.moshi.JsonDataException

import ze.r_2
import ze.u_2
import ze.z_2

/**
 * Reads the value stored under [key] of the current object. When [flattened], an object
 * without [key] is read as a whole.
 */
class NestedKeyJsonAdapter<T : Any>(
        private val delegate: r_2<T>,
        private val key: String,
        private val flattened: Boolean = false
) : r_2<T>() {

    /**
     * Built once so each entry name is matched against key without rebuilding the options.
     */
    private val keyOptions = u_2.a_2.a(key)

    override fun fromJson(reader: u_2): T? {

        // The look-ahead checks whether the object has key. If it does not, or the value is not an
        // object, the delegate reads the whole value from the original reader.
        if (flattened) {
            val flat = reader.g0().use { peek ->
                with(peek) {
                    z = false
                    when {
                        Y() == u_2.b_2.BEGIN_OBJECT -> {
                            beginObject()
                            while (hasNext()) {
                                if (t0(keyOptions) == -1) {
                                    B0()
                                    skipValue()
                                } else {
                                    // Leaving the use block here still closes the look-ahead
                                    // reader.
                                    return@use true
                                }
                            }
                            endObject()
                        }
                    }

                    false
                }
            }
            if (!flat) return delegate.fromJson(reader)
        }

        // Entries before key are skipped. After the nested value, the rest of the object is
        // skipped so the reader ends past it. For example, {"a":1,"data":{...},"b":2} with key
        // "data" yields the delegate's read of the inner object.
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.t0(keyOptions) == -1) {
                reader.B0()
                reader.skipValue()
                continue
            } else {
                val nested = delegate.fromJson(reader)
                while (reader.hasNext()) {
                    reader.B0()
                    reader.skipValue()
                }
                reader.endObject()
                return nested
            }
        }
        // Only reached when the object ends without key.
        throw JsonDataException("Key for nested object '$key' not found at ${reader.a()}")
    }

    override fun toJson(writer: z_2, value: T?): Unit = throw NotImplementedError()

    companion object
}
