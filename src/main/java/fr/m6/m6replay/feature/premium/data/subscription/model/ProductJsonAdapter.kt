/*
 * Converts Product to and from JSON with a single pass over the object's keys. Each key's index in
 * options selects which local variable to fill. The three string fields share one String adapter,
 * and the nested type uses a ProductType adapter taken from the same Moshi. Unknown keys are
 * skipped. Once the object is closed, every field must be set, or the matching missing-property
 * error is thrown. toJson writes the fields in a fixed order.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ProductJsonAdapter(moshi: Moshi) : JsonAdapter<Product>() {

    override fun fromJson(reader: JsonReader): Product {
        var code: String? = null
        var title: String? = null
        var description: String? = null
        var type: ProductType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the order of names in options, so reordering that list without
            // the branches would assign values to the wrong fields.
            when (reader.selectName(options)) {
                // A JSON null for any field throws at once; a duplicate key keeps its last value.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checks run in field order, so {"code":"a","title":"b","description":"c"} reaches the
        // last check and fails on "type".
        return Product(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    /**
     * A null value throws; writing nullable values needs the adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Product?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("type")
        typeAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("code", "title", "description", "type")
    /**
     * A single adapter instance serves code, title and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "code")
    private val typeAdapter: JsonAdapter<ProductType> = moshi.adapter<ProductType>(ProductType::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(Product)"
}
