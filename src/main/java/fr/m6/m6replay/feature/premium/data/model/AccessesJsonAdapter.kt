/*
 * Reads and writes Accesses as a JSON object with one required "products" array, handing the list
 * itself to a Moshi adapter for List<Product>. fromJson walks every name in the object, skips
 * unknown keys, and throws if products is JSON null or never appears. toJson always writes exactly
 * that one key.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AccessesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Accesses>() {
  private val options: JsonReader.Options = JsonReader.Options.of("products")

  private val listOfProductAdapter: JsonAdapter<List<Product>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(),
          "products")

  override fun toString(): String = "GeneratedJsonAdapter(Accesses)"

  override fun fromJson(reader: JsonReader): Accesses {
    var products: List<Product>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields 0 for "products" and -1 for any other name; a repeated products key
      // replaces the earlier list.
      when (reader.selectName(options)) {
        0 -> products = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "products", "products", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Accesses(
        products = products ?: throw Util.missingProperty("products", "products", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Accesses?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("products")
    listOfProductAdapter.toJson(writer, value.products)
    writer.endObject()
  }
}
