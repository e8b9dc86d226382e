/*
 * Reads and writes JwtTokenResponse as a JSON object with a single token field. It matches field
 * names through precomputed options and hands the value to Moshi's String adapter.
 */
package fr.m6.m6replay.feature.authentication.jwt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ♥ moshi-kotlin-codegen ♥
 */
class JwtTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JwtTokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String?>

    init {
        stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "token")
    }

    override fun fromJson(reader: JsonReader): JwtTokenResponse {
        var token: String? = null
        // Tells a token field that was present from one that was absent, so that only a present
        // field is assigned to the result.
        var token_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // 0 is the index of token in options. -1 means any other name, whose value is skipped,
            // so unknown fields are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader)
                    token_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JwtTokenResponse().apply {
            if (token_set) {
                this.token = token
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: JwtTokenResponse?) {
        if (value == null) {
            // A null value is rejected; this adapter must be wrapped in nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(JwtTokenResponse)"
    }
}
