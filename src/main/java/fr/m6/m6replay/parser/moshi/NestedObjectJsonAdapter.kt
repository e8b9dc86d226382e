/*
 * Decodes a value that arrives wrapped in a JSON object under one key, handing only that key's
 * value to the next adapter in the chain and discarding sibling entries. In optional mode a peeked
 * reader first probes for the key; if it is absent, or the value is not an object, the whole value
 * goes to the delegate unwrapped. Otherwise a missing key is an error.
 */
package fr.m6.m6replay.parser.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class NestedObjectJsonAdapter<T: Any?>(
    private val delegate: JsonAdapter<T>,
    private val key: String,
    private val optional: Boolean
) :JsonAdapter<T>() {

    companion object {
        fun <T> newFactory(type: Class<T>, key: String, optional: Boolean): JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                if (type != requestedType) {
                    return null
                }

                val delegate = moshi.nextAdapter<T>(this, type, annotations)

                return NestedObjectJsonAdapter(delegate, key, optional)
            }
        }
    }

    /**
     * selectName returns 0 when the next name equals the key and -1 otherwise, consuming the name
     * only on a match, which is why each miss is followed by skipName.
     */
    private val keyOptions = JsonReader.Options.of(key)

    override fun fromJson(reader: JsonReader): T? {
        if (optional) {
            val hasKey = reader.peekJson().use { peekedReader ->
                var result = false
                // The probe skips every non-matching entry, so failOnUnknown is turned off here to
                // keep skipName and skipValue from throwing.
                peekedReader.setFailOnUnknown(false);
                if (peekedReader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                    peekedReader.beginObject();
                    while (peekedReader.hasNext()) {
                        if (peekedReader.selectName(keyOptions) != -1) {
                            // Found the key, we should do the real parsing below
                            result = true
                            break
                        }

                        peekedReader.skipName()
                        peekedReader.skipValue()
                    }

                    // The probe closes the object only when the key was absent; on a match it
                    // stops early and the peeked reader is simply closed.
                    if (!result) {
                        peekedReader.endObject()
                    }
                }

                result
            }

            if (!hasKey) {
                // Example: with key "data", {"id":1} has no "data" entry, so the delegate reads
                // {"id":1} itself.
                return delegate.fromJson(reader)
            }
        }

        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.selectName(keyOptions) != -1) {
                // After the delegate reads the value under the key, remaining siblings are skipped
                // and the object is closed so the reader ends just past the wrapper;
                // {"meta":0,"data":{...},"x":2} yields only the parsed data.
                val data = delegate.fromJson(reader)
                while (reader.hasNext()) {
                    reader.skipName()
                    reader.skipValue()
                }

                reader.endObject()
                return data
            }

            reader.skipName()
            reader.skipValue()
        }

        // Reached when the object ends without the key; in optional mode the probe has already
        // sent key-less input to the delegate.
        throw JsonDataException("Key for nested object '$key' not found at ${reader.path}");
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        throw NotImplementedError()
    }
}
