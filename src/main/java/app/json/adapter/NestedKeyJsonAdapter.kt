/*
 * Unwraps a value nested one level inside a JSON object: it walks the object's names, lets the
 * delegate read the value under key, then skips all remaining fields and closes the object. When
 * flattened, a peeked copy first scans for key; if the key is missing or the value is not an
 * object, the delegate reads the whole value from the untouched reader.
 */
package app.json.adapter

import com.squareup.moshi.JsonDataException

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads the value stored under [key] of the current object. When [flattened], an object
 * without [key] is read as a whole.
 */
class NestedKeyJsonAdapter<T : Any>(
        private val delegate: JsonAdapter<T>,
        private val key: String,
        private val flattened: Boolean = false
) : JsonAdapter<T>() {

    /**
     * Pre-encoded one-name options, so selectName can match key directly.
     */
    private val keyOptions = JsonReader.Options.of(key)

    override fun fromJson(reader: JsonReader): T? {

        if (flattened) {
            val flat = reader.peekJson().use { peek ->
                with(peek) {
                    setFailOnUnknown(false)
                    when {
                        peek() == JsonReader.Token.BEGIN_OBJECT -> {
                            beginObject()
                            while (hasNext()) {
                                if (selectName(keyOptions) == -1) {
                                    skipName()
                                    skipValue()
                                } else {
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

        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.selectName(keyOptions) == -1) {
                reader.skipName()
                reader.skipValue()
                continue
            } else {
                val nested = delegate.fromJson(reader)
                while (reader.hasNext()) {
                    reader.skipName()
                    reader.skipValue()
                }
                reader.endObject()
                return nested
            }
        }
        // Only reachable without flattened, since the flattened scan already sent objects lacking
        // key to the delegate; e.g. {"a":1} with key "b" ends here after skipping a.
        throw JsonDataException("Key for nested object '$key' not found at ${reader.path}")
    }

    override fun toJson(writer: JsonWriter, value: T?): Unit = throw NotImplementedError()

    companion object
}
