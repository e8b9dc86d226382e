/*
 * Reads and writes Offer.Variant.Psp as JSON with the keys code, product_id, appMinVersion and
 * type. Only code is required, and a null or absent code throws. appMinVersion and type go through
 * the default-argument constructor with a bit mask, so they take their declared defaults when
 * absent. productId is passed as read and becomes null when absent. toJson writes all four keys,
 * nulls included.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Offer_Variant_PspJsonAdapter(moshi: Moshi) : JsonAdapter<Offer.Variant.Psp>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "product_id", "appMinVersion", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "productId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "appMinVersion")

    @Volatile
    private var constructorRef: Constructor<Offer.Variant.Psp>? = null

    override fun fromJson(reader: JsonReader): Offer.Variant.Psp {
        var code: String? = null
        var productId: String? = null
        // Starts at 0 only because the type is primitive; if the key is absent, bit 2 stays set
        // and the constructor uses its own default instead of this 0.
        var appMinVersion: Long = 0
        var type: String? = null
        // Each cleared bit tells the synthetic constructor to keep the read value instead of the default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> productId = nullableStringAdapter.fromJson(reader)
                2 -> {
                    appMinVersion = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appMinVersion", "appMinVersion", reader)
                    // 0xfffffffb clears bit 2 for appMinVersion, the third constructor parameter;
                    // the next branch's 0xfffffff7 clears bit 3 for type.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list is the four field types, then the Int mask and the marker type; once
        // found, the constructor is cached in constructorRef.
        val localConstructor: Constructor<Offer.Variant.Psp> = this.constructorRef
                ?: Offer.Variant.Psp::class.java.getDeclaredConstructor(String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: {"code":"c"} leaves mask0 at -1, so appMinVersion and type take their defaults
        // and productId is null, while {} throws missingProperty for code.
        return localConstructor.newInstance(code
                ?: throw Util.missingProperty("code", "code", reader), productId, appMinVersion, type, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Offer.Variant.Psp?) {
        // Refuses null rather than emitting a JSON null; callers needing that must use nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("product_id")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("appMinVersion")
        longAdapter.toJson(writer, value.appMinVersion)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Offer.Variant.Psp)"
    }
}
