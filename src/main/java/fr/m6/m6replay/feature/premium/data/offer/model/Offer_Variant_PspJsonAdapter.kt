/*
 * Converts between JSON objects and Offer.Variant.Psp with Moshi, matching the keys code,
 * product_id, appMinVersion and type by index and skipping any other key. code must be present and
 * non-null, product_id and type may be null, and appMinVersion may be absent but not null. A bit
 * mask records which of appMinVersion and type were present. If both were, the public constructor
 * is used; otherwise the reflected Kotlin defaults constructor receives the mask so absent ones
 * take their declared defaults.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class Offer_Variant_PspJsonAdapter(moshi: Moshi) : JsonAdapter<Offer.Variant.Psp>() {
    private val options = JsonReader.Options.of("code", "product_id", "appMinVersion", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
    /**
     * Used for both nullable strings, product_id and type.
     */
    private val productIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "productId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "appMinVersion")

    @Volatile
    private var constructorRef: Constructor<Offer.Variant.Psp>? = null

    override fun fromJson(reader: JsonReader): Offer.Variant.Psp {

        var code: String? = null
        var productId: String? = null
        // Starts at 0L only so the local is non-null; when the key is absent, bit 0x4 stays set
        // and the defaults constructor uses the declared default instead of this value.
        var appMinVersion: Long = 0L
        var type: String? = null
        // Each cleared bit marks an optional property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                // product_id has no bit in the mask, so when the key is absent the constructor
                // receives null rather than a declared default.
                1 -> productId = productIdAdapter.fromJson(reader)
                2 -> {
                    appMinVersion = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appMinVersion", "appMinVersion", reader)
                    // Bit 0x4 stands for constructor parameter index 2 and bit 0x8 below for index
                    // 3, matching the order code, productId, appMinVersion, type.
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    type = productIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -13 is -1 with bits 0x4 and 0x8 cleared. JSON with only code and type leaves 0x4 set,
        // giving -9, so the reflective path runs and appMinVersion gets its declared default.
        if (mask0 == -13) {
            return Offer.Variant.Psp(
                code ?: throw Util.missingProperty("code", "code", reader),
                productId,
                appMinVersion,
                type
            )
        }

        // Missing optional properties are filled by the constructor with default values
        val localConstructor: Constructor<Offer.Variant.Psp> = constructorRef
            ?: Offer.Variant.Psp::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(
            code ?: throw Util.missingProperty("code", "code", reader),
            productId,
            appMinVersion,
            type,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Offer.Variant.Psp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        // The written names, including the mixed spellings product_id and appMinVersion, must
        // match the options table for the output to be read back by fromJson.
        writer.name("product_id")
        productIdAdapter.toJson(writer, value.productId)
        writer.name("appMinVersion")
        longAdapter.toJson(writer, value.appMinVersion)
        writer.name("type")
        productIdAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Offer.Variant.Psp)"
}
