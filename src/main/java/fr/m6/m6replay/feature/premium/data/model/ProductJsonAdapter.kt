/*
 * Converts Product to and from a JSON object through Moshi, with one String adapter for code,
 * title and description and a ProductType adapter for type. fromJson collects each field into a
 * nullable local and then builds the Product, while toJson writes all four keys.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.premium.data.subscription.model.ProductType

/**
 * All four properties are required: a JSON null fails at once, an absent key fails once the object
 * has been read.
 */
class ProductJsonAdapter(moshi: Moshi) : JsonAdapter<Product>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list without changing the when branches would put values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "title", "description",
            "type")

    /**
     * Serves code, title and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    private val productTypeAdapter: JsonAdapter<ProductType> = moshi.adapter(ProductType::class.java,
            emptySet(), "type")

    /**
     * 29 is the exact length: 21 characters for the prefix, 7 for Product and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Product").append(')')
    }

    override fun fromJson(reader: JsonReader): Product {
        var code: String? = null
        var title: String? = null
        var description: String? = null
        var type: ProductType? = null
        reader.beginObject()
        // Keys may come in any order, and a key seen twice keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> type = productTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, nested objects and arrays included, so
                    // unknown fields do not fail the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only keys never seen are still null here; the arguments are checked in code, title,
        // description, type order, so the first missing one in that order is the one reported.
        return Product(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description
                        ?: throw Util.missingProperty("description", "description", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order, code, title, description and type, whatever order
        // they were read in.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("type")
        productTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
