/*
 * Converts Target.App.Premium.Details to and from a JSON object whose single required field is a
 * list of strings. The Kotlin property is named products while the JSON key is freemiumProducts,
 * so both directions must keep using that key.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Target_App_Premium_DetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Target.App.Premium.Details>() {
  private val options: JsonReader.Options = JsonReader.Options.of("freemiumProducts")

  /**
   * Built from a parameterized List<String> type, so Moshi supplies a list adapter whose elements
   * go through its String adapter.
   */
  private val productsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "products")

  override fun toString(): String = "GeneratedJsonAdapter(Target.App.Premium.Details)"

  override fun fromJson(reader: JsonReader): Target.App.Premium.Details {
    var products: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Error messages carry both the property name and the JSON key, products and
        // freemiumProducts, so a failure points at the key seen in the input.
        0 -> products = productsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products",
            "freemiumProducts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Target.App.Premium.Details(
        products = products ?: throw Util.missingProperty("products", "freemiumProducts", reader)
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
}
