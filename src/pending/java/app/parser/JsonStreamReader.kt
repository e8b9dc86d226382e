/*
 * Adapts a Moshi JsonReader to SimpleJsonReader. Plain reads, structure calls and close go
 * straight to Moshi. The default-returning variants first peek, mapping Moshi's token to the
 * SimpleJsonReader token by ordinal. They consume an unwanted token with skipValue, so the stream
 * stays aligned for the next read. Either a value is read or the token is skipped, never both.
 */
package app.parser

import com.squareup.moshi.JsonReader
import fr.m6.m6replay.parser.SimpleJsonReader
import fr.m6.m6replay.parser.SimpleJsonReader.JsonToken

class JsonStreamReader(private val reader: JsonReader) : SimpleJsonReader {

    override fun hasNext(): Boolean {
        return reader.hasNext()
    }

    // Both token enums are declared in the same order.
    override fun peek(): JsonToken {
        return JSON_TOKENS[reader.peek().ordinal]
    }

    override fun nextInt(): Int {
        return reader.nextInt()
    }

    override fun nextIntValue(): Int {
        return nextIntOrDefault(0)
    }

    /**
     * A null is consumed and yields default; any other token goes to nextInt, which throws when it
     * cannot be read as an int.
     */
    override fun nextIntOrDefault(default: Int): Int {
        return if (peek() != JsonToken.NULL) {
            nextInt()
        } else {
            skipValue()
            default
        }
    }

    override fun nextLong(): Long {
        return reader.nextLong()
    }

    override fun nextLongValue(): Long  {
        return nextLongOrNull()
    }

    /**
     * A null is consumed and yields 0L, so nextLongValue returns 0 for null.
     */
    fun nextLongOrNull(): Long  {
        return if (peek() != JsonToken.NULL) {
            nextLong()
        } else {
            skipValue()
            0L
        }
    }

    /**
     * A null is consumed and yields 0.0; Moshi's nextDouble also parses a quoted number such as
     * "1.5" and throws on other tokens.
     */
    override fun nextDouble(): Double {
        return if (peek() != JsonToken.NULL) {
            readDouble()
        } else {
            skipValue()
            0.0
        }
    }

    override fun peekDouble(): Double {
        return nextDouble()
    }

    override fun peekString(): String? {
        return nextStringOrDefault(null)
    }

    /**
     * Only a NUMBER token is read; a string, boolean, null or whole object or array is skipped and
     * gives 0.0, e.g. {"a":1} yields 0.0 with the reader past its closing brace.
     */
    override fun nextDoubleOrZero(): Double {
        return if (peek() == JsonToken.NUMBER) {
            readDouble()
        } else {
            skipValue()
            0.0
        }
    }

    override fun nextBoolean(): Boolean {
        return reader.nextBoolean()
    }

    override fun nextBooleanValue(): Boolean {
        return if (peek() == JsonToken.BEGIN_ARRAY) {
            beginArray()
            true
        } else {
            skipValue()
            false
        }
    }

    override fun nextBooleanOrDefault(default: Boolean): Boolean {
        return if (peek() != JsonToken.NULL) {
            nextBoolean()
        } else {
            skipValue()
            default
        }
    }

    override fun isNextNull(): Boolean {
        return nextBooleanOrDefault(false)
    }

    override fun nextName(): String {
        return reader.nextName()
    }

    override fun nextString(): String {
        return reader.nextString()
    }

    override fun nextStringOrNull(): String? {
        return nextStringOrNull2()
    }

    /**
     * Moshi's nextString also returns a number as its text, so 12 yields "12"; booleans, objects
     * and arrays throw.
     */
    override fun nextStringOrDefault(default: String?): String? {
        return if (peek() != JsonToken.NULL) {
            nextString()
        } else {
            skipValue()
            default
        }
    }

    override fun hasNextNumber(): Boolean {
        return if (peek() == JsonToken.BEGIN_OBJECT) {
            beginObject()
            true
        } else {
            skipValue()
            false
        }
    }

    override fun hasNextString(): Boolean {
        return if (peek() != JsonToken.NULL) {
            beginObject()
            true
        } else {
            skipValue()
            false
        }
    }

    override fun hasNextBoolean(): Boolean {
        return if (peek() != JsonToken.NULL) {
            beginArray()
            true
        } else {
            skipValue()
            false
        }
    }

    override fun skipValue() {
        reader.skipValue()
    }

    override fun beginArray() {
        reader.beginArray()
    }

    override fun beginObject() {
        reader.beginObject()
    }

    override fun endArray() {
        reader.endArray()
    }

    override fun endObject() {
        reader.endObject()
    }

    /**
     * Closes the wrapped Moshi reader.
     */
    override fun close() {
        reader.close()
    }

    /**
     * Unlike nextStringOrDefault, a number is skipped here and yields null, as does every other
     * non-string token.
     */
    fun nextStringOrNull2(): String? {
        return if (peek() == JsonToken.STRING) {
            nextString()
        } else {
            skipValue()
            null
        }
    }

    companion object {
        /**
         * values() builds a new array on each call, so peek uses this single cached copy.
         */
        private val JSON_TOKENS = JsonToken.values()
    }

    fun readDouble(): Double {
        return  reader.nextDouble()
    }
}
