/*
 * Converts Accesses to and from JSON. fromJson reads the object once, matching each key against a
 * prebuilt Options table. The products list is delegated to an adapter resolved from the supplied
 * Moshi, and unknown keys are skipped. After reading, it checks that products was present. toJson
 * writes that single field back, so a round trip drops any unknown keys.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class AccessesJsonAdapter(moshi: Moshi) : JsonAdapter<Accesses>() {

    override fun fromJson(reader: JsonReader): Accesses {
        var products: List<Product>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here; a repeated "products" key overwrites the
                // earlier value.
                0 -> products = productsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent key only fails at this point, after the whole object has been consumed.
        return Accesses(
            products = products ?: throw Util.missingProperty("products", "products", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Accesses?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("products")
        productsAdapter.toJson(writer, value.products)

        writer.endObject()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("products")
    /**
     * Although declared after the methods, it is initialized in the constructor, so it is ready
     * before any call.
     */
    private val productsAdapter: JsonAdapter<List<Product>> = moshi.adapter<List<Product>>(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(), "products")

    override fun toString(): String = "GeneratedJsonAdapter(Accesses)"
}
