/*
 * Converts Target.App.Premium.Details to and from a JSON object whose one required key,
 * "freemiumProducts", holds a list of strings stored in the products property. The list adapter
 * comes from Moshi for the parameterized type List<String>, so each element is decoded by the
 * adapter Moshi resolves. Reading skips other keys and checks presence after the object closes;
 * writing emits the one key.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
class Target_App_Premium_DetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Target.App.Premium.Details>() {
    /**
     * The JSON key differs from the property name; the error messages below report both, property
     * first.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("freemiumProducts")

    private val productsAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "products"
    )

    override fun fromJson(reader: JsonReader): Target.App.Premium.Details {
        reader.beginObject()
        var products: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null list throws here, while an empty array [] passes and yields an empty
                // products list.
                0 -> products = productsAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "products",
                        "freemiumProducts", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "freemiumProducts", as in {"products":[]}, throws here, because "products" is
        // not in the options table and so is skipped.
        return Target.App.Premium.Details(
                products = products ?: throw missingProperty("products",
                        "freemiumProducts", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: Target.App.Premium.Details?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("freemiumProducts")
        productsAdapter.toJson(writer, value.products)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.App.Premium.Details)"
}
