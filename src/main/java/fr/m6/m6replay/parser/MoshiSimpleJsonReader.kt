/*
 * Adapts a Moshi JsonReader to SimpleJsonReader, and plain reads delegate straight to Moshi. The
 * opt methods read the next value unless it is JSON null, in which case they consume the null and
 * return a default. The try methods read only when the next token has the expected type; otherwise
 * they skip that whole value and return a default or false. Either way the cursor moves past
 * exactly one value, so callers can keep pulling names and values in order.
 */
package fr.m6.m6replay.parser

import com.squareup.moshi.JsonReader
import fr.m6.m6replay.parser.SimpleJsonReader.JsonToken

/**
 * A JSON reader that wraps the Moshi implementation
 *
 * @constructor Reads a JSON encoded value as a stream of token
 */
class MoshiSimpleJsonReader(
    @JvmField val reader: JsonReader
) : SimpleJsonReader {

    companion object {
        /**
         * Cached once, since values() builds a new array on every call and peek runs before each
         * optional read.
         */
        @JvmField
        val MAPPED_TOKEN_VALUES = SimpleJsonReader.JsonToken.values()
    }

    override fun beginArray() {
        reader.beginArray()
    }

    override fun beginObject() {
        reader.beginObject()
    }

    override fun close() {
        reader.close()
    }

    override fun endArray() {
        reader.endArray()
    }

    override fun endObject() {
        reader.endObject()
    }

    override fun hasNext(): Boolean = reader.hasNext()

    override fun nextBoolean(): Boolean = reader.nextBoolean()

    /**
     * Not part of the interface; optDouble and tryDouble use it.
     */
    fun nextDouble(): Double = reader.nextDouble()

    override fun nextInt(): Int = reader.nextInt()

    override fun nextLong(): Long = reader.nextLong()

    override fun nextName(): String = reader.nextName()

    override fun nextString(): String = reader.nextString()

    override fun optBeginArray(): Boolean = if (peek() != JsonToken.NULL) {
        beginArray()
        true
    } else {
        skipValue()
        false
    }

    override fun optBeginObject(): Boolean = if (peek() != JsonToken.NULL) {
        beginObject()
        true
    } else {
        skipValue()
        false
    }

    override fun optBoolean(): Boolean = optBoolean(default = false)

    override fun optDouble(): Double = optDouble(default = 0.0)

    override fun optInt(): Int = optInt(default = 0)

    override fun optLong(): Long = optLong(default = 0)

    override fun optString(): String? = optString(default = null)

    /**
     * Maps by ordinal, so it relies on both token enums declaring their constants in the same
     * order.
     */
    override fun peek(): JsonToken = MAPPED_TOKEN_VALUES[reader.peek().ordinal]

    /**
     * Skips the remaining entries of the current array or object; the caller still has to call
     * endArray or endObject.
     */
    override fun skipAllValues() {
        while (hasNext()) {
            skipValue()
        }
    }

    override fun skipValue() {
        reader.skipValue()
    }

    override fun tryBeginArray(): Boolean = if (peek() == JsonToken.BEGIN_ARRAY) {
        beginArray()
        true
    } else {
        skipValue()
        false
    }

    override fun tryBeginObject(): Boolean = if (peek() == JsonToken.BEGIN_OBJECT) {
        beginObject()
        true
    } else {
        skipValue()
        false
    }

    /**
     * Only a NUMBER token is read, so a quoted number is skipped, unlike optDouble, which passes
     * any non-null token to Moshi's nextDouble.
     */
    override fun tryDouble(default: Double): Double = if (peek() == JsonToken.NUMBER) {
        nextDouble()
    } else {
        skipValue()
        default
    }

    override fun tryString(): String? = tryString(default = null)

    override fun optBoolean(default: Boolean): Boolean = if (peek() != JsonToken.NULL) {
        nextBoolean()
    } else {
        skipValue()
        default
    }

    override fun optDouble(default: Double): Double = if (peek() != JsonToken.NULL) {
        nextDouble()
    } else {
        skipValue()
        default
    }

    override fun optInt(default: Int): Int = if (peek() != JsonToken.NULL) {
        nextInt()
    } else {
        skipValue()
        default
    }

    override fun optLong(default: Long): Long = if (peek() != JsonToken.NULL) {
        nextLong()
    } else {
        skipValue()
        default
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : String?> optString(default: T): T = if (peek() != JsonToken.NULL) {
        nextString() as T
    } else {
        skipValue()
        default
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : String?> tryString(default: T): T = if (peek() == JsonToken.STRING) {
        nextString() as T
    } else {
        reader.skipValue()
        default
    }
}
