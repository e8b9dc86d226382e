package app.json.adapter

import com.squareup.moshi.JsonDataException

import ze.r_2
import ze.u_2
import ze.z_2

/**
 * Reads the value with [delegate], returning [fallback] when the value is malformed.
 */
class FallbackJsonAdapter<T>(
        private val delegate: r_2<T>,
        private val fallback: T
) : r_2<T>() {

    /**
     * The delegate reads from the reader returned by g0(). The original reader is then moved past
     * the value, so it advances whether the value parsed or fell back. A null from the delegate is
     * returned as is.
     */
    override fun fromJson(reader: u_2): T? = reader.g0().use {
        try {
            delegate.fromJson(it)
        } catch (e: JsonDataException) {
            fallback
        }
    }.also { reader.skipValue() }

    /**
     * Read-only: writing always throws.
     */
    override fun toJson(writer: z_2, value: T?): Unit = throw NotImplementedError()
}
