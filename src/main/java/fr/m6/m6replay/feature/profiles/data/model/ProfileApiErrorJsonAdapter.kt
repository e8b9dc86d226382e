/*
 * Reads and writes the profiles API error body, where both code and message are optional. Unknown
 * names are skipped and a missing or null field stays null. toJson names both properties, and the
 * writer's null setting decides whether null ones appear.
 */
package fr.m6.m6replay.feature.profiles.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ADAPTED FROM MOSHI GENERATED CODE
 */
class ProfileApiErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileApiError>() {
    /**
     * selectName gives 0 for code and 1 for message, which matches the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    /**
     * javaObjectType asks for the boxed Integer adapter rather than the primitive one, matching
     * the nullable code.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "code")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): ProfileApiError {
        reader.beginObject()

        var code: Int? = null
        var message: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // No field is required, so an empty object {} yields ProfileApiError(null, null) rather
        // than an error.
        return ProfileApiError(code = code, message = message)
    }

    override fun toJson(writer: JsonWriter, value: ProfileApiError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProfileApiError)"
    }
}
