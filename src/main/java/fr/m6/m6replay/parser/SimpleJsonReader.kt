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
    fun nextName(): String
    @Throws(IOException::class)
    fun nextString(): String
    @Throws(IOException::class)
    fun nextBoolean(): Boolean
    @Throws(IOException::class)
    fun nextInt(): Int
    @Throws(IOException::class)
    fun nextLong(): Long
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
    /**
     * Skips the remaining members or elements of the current object or array.
     */
    @Throws(IOException::class)
    fun skipAllValues()

    /**
     * opt methods take a JSON null as absent: it is consumed and the default (false, 0 or null
     * unless given) is returned. Any other token is read as the asked type.
     */
    @Throws(IOException::class)
    fun optBeginArray(): Boolean
    @Throws(IOException::class)
    fun optBeginObject(): Boolean
    @Throws(IOException::class)
    fun optBoolean(): Boolean
    @Throws(IOException::class)
    fun optBoolean(default: Boolean): Boolean
    @Throws(IOException::class)
    fun optDouble(): Double
    @Throws(IOException::class)
    fun optDouble(default: Double): Double
    @Throws(IOException::class)
    fun optInt(): Int
    @Throws(IOException::class)
    fun optInt(default: Int): Int
    @Throws(IOException::class)
    fun optLong(): Long
    @Throws(IOException::class)
    fun optLong(default: Long): Long
    @Throws(IOException::class)
    fun optString(): String?
    @Throws(IOException::class)
    fun <T : String?> optString(default: T): T

    /**
     * try methods read the value only if it has the asked type; any other value is skipped and the
     * fallback returned.
     */
    @Throws(IOException::class)
    fun tryBeginArray(): Boolean
    @Throws(IOException::class)
    fun tryBeginObject(): Boolean
    @Throws(IOException::class)
    fun tryDouble(default: Double): Double
    @Throws(IOException::class)
    fun tryString(): String?
    @Throws(IOException::class)
    fun <T : String?> tryString(default: T): T
}
