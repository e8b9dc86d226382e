/*
 * Converts ProductType to and from JSON. Keys are matched against a two-entry Options table,
 * unknown keys are skipped, and both fields must be present and non-null once the object ends.
 * toJson writes code and then title.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ProductTypeJsonAdapter(moshi: Moshi) : JsonAdapter<ProductType>() {

    override fun fromJson(reader: JsonReader): ProductType {
        var code: String? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "code" and 1 is "title", matching the order in options; -1 means an
            // unlisted key.
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and a JSON null throws at once.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // {"code":"x"} fails here with a missing-property error for "title".
        return ProductType(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ProductType?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.endObject()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("code", "title")
    /**
     * One String adapter is shared by both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(ProductType)"
}
