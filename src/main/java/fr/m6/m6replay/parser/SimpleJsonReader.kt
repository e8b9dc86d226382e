package fr.m6.m6replay.parser

import java.io.Closeable
import java.io.IOException

/**
 * Closeable, so close it or wrap it in use {} when reading ends.
 */
interface SimpleJsonReader : Closeable {

    /**
     * The token kinds peek() can report.
     */
    enum class JsonToken {
        BEGIN_ARRAY,
        END_ARRAY,
        BEGIN_OBJECT,
        END_OBJECT,
        NAME,
        STRING,
        NUMBER,
        BOOLEAN,
        NULL,
        END_DOCUMENT
    }

    /**
     * Every method declares IOException, so Java callers must catch or declare it.
     */
    @Throws(IOException::class)
    fun hasNext(): Boolean
    @Throws(IOException::class)
    fun peek(): JsonToken
    @Throws(IOException::class)
    fun peekString(): String
    @Throws(IOException::class)
    fun peekDouble(): Double
    @Throws(IOException::class)
    fun nextName(): String
    @Throws(IOException::class)
    fun nextString(): String
    @Throws(IOException::class)
    fun nextBoolean(): Boolean
    @Throws(IOException::class)
    fun nextDouble(): Double
    @Throws(IOException::class)
    fun nextInt(): Int
    @Throws(IOException::class)
    fun nextIntValue(): Int
    @Throws(IOException::class)
    fun nextBooleanValue(): Boolean
    @Throws(IOException::class)
    fun nextLong(): Long
    @Throws(IOException::class)
    fun nextLongValue(): Long
    @Throws(IOException::class)
    fun hasNextBoolean(): Boolean
    @Throws(IOException::class)
    fun hasNextNumber(): Boolean
    @Throws(IOException::class)
    fun hasNextString(): Boolean
    @Throws(IOException::class)
    fun isNextNull(): Boolean
    @Throws(IOException::class)
    fun nextDoubleOrZero(): Double
    @Throws(IOException::class)
    fun nextStringOrNull(): String?
    @Throws(IOException::class)
    fun <T : String> nextStringOrDefault(defaultValue: T): T
    @Throws(IOException::class)
    fun nextIntOrDefault(defaultValue: Int): Int
    @Throws(IOException::class)
    fun nextBooleanOrDefault(defaultValue: Boolean): Boolean
    /**
     * Calls to beginArray and endArray, and to beginObject and endObject, go in matching pairs
     * around the values they enclose.
     */
    @Throws(IOException::class)
    fun beginArray()
    @Throws(IOException::class)
    fun endArray()
    @Throws(IOException::class)
    fun beginObject()
    @Throws(IOException::class)
    fun endObject()
    @Throws(IOException::class)
    fun skipValue()
}
