/*
 * Reads and writes UsersDownloadApiError, and tracks which defaulted field appeared so that a
 * missing message falls back to the class default. Parsed values stay in nullable locals until the
 * object closes. The result then comes either from the primary constructor or from Kotlin's
 * default-argument constructor, which is looked up once by reflection and cached.
 */
package fr.m6.m6replay.feature.offline.status.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UsersDownloadApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<fr.m6.m6replay.feature.offline.status.model.UsersDownloadApiError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "message")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Volatile so that a constructor cached by one thread is visible to the others; two threads
     * may both look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UsersDownloadApiError>? = null

    override fun fromJson(reader: JsonReader): UsersDownloadApiError {
        var status: Long? = null
        var message: String? = null
        // Bit mask of parameters still to take their default, with all bits set at the start; bit
        // 1 (0x2) stands for message.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                }
                1 -> {
                    // A JSON null message throws here rather than taking the default; only an
                    // absent key gets the default.
                    message = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("message", "message", reader)
                    // Example: -1 and 0x2.inv() gives 0xfffffffd (-3), which marks message as
                    // supplied.
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()

        // Message was read: the primary constructor is enough, otherwise its default value is used
        if (mask0 == 0xfffffffd.toInt()) {
            val s = status ?: throw Util.missingProperty("status", "status", reader)
            return UsersDownloadApiError(s, message as String)
        } else {
            // Message absent: the mask stays -1, and the default-argument constructor, given the
            // mask and a null marker, uses "" for message wherever the bit is set; status is still
            // required.
            val localConstructorRef: Constructor<UsersDownloadApiError> = this.constructorRef ?:
                    UsersDownloadApiError::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructorRef.newInstance(
                status ?: throw Util.missingProperty("status", "status", reader),
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UsersDownloadApiError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        longAdapter.toJson(writer, value.status)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UsersDownloadApiError)"
}
