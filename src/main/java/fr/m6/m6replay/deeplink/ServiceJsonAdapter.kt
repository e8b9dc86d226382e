/*
 * Converts Service to and from JSON, recording which keys appeared so that absent ones take the
 * constructor defaults. Both keys go through one shared nullable String adapter, unknown keys are
 * skipped, and toJson always writes both keys, nulls included.
 */
package fr.m6.m6replay.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi adapter for [Service].
 */
class ServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Service>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "code_url")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Caches the reflective defaults constructor; racing threads may each look it up, and either
     * result works.
     */
    @Volatile
    private var constructorRef: Constructor<Service>? = null

    override fun fromJson(reader: JsonReader): Service {
        var code: String? = null
        var codeUrl: String? = null
        // Starts with every bit set; bit 0 is cleared once code is read and bit 1 once code_url
        // is, even when the value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    codeUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys seen leaves -1 with bits 0 and 1 cleared, which is -4, so the plain
        // constructor is enough; with only code read the mask is -2, and the set bit 1 makes the
        // defaults constructor use codeUrl's default.
        return if (mask == -4) {
            Service(code = code, codeUrl = codeUrl)
        } else {
            val ctor = constructorRef ?: Service::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            ctor.newInstance(code, codeUrl, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Service?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("code_url")
        stringAdapter.toJson(writer, value.codeUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Service)"
}
