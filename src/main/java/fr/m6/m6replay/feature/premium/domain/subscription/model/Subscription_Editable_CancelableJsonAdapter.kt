/*
 * Maps Subscription.Editable.Cancelable to a JSON object whose keys differ from the property
 * names: productId carries name, and guaranteed carries canEdit. Reading accepts the keys in any
 * order and skips unknown ones, then requires both values before constructing the object. Writing
 * emits the two JSON keys back.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

class Subscription_Editable_CancelableJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<Subscription.Editable.Cancelable>() {
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("productId",
      "guaranteed")

  /**
   * Declared nullable, so a JSON null for productId passes this read step and is only rejected
   * when the object is built.
   */
  private val productIdAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val guaranteedAdapter: com.squareup.moshi.JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "guaranteed")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("Subscription.Editable.Cancelable").append(')') }

  override fun fromJson(reader: com.squareup.moshi.JsonReader):
      Subscription.Editable.Cancelable {
    var productId: String? = null
    var guaranteed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Stores whatever the string adapter returns for productId, including null, and leaves
        // validation until after the loop.
        0 -> productId = productIdAdapter.fromJson(reader)
        1 -> guaranteed = guaranteedAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("guaranteed", "guaranteed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null productId, whether its key is absent or its value is an explicit null, raises a
    // missing-property error that reports the property name and the JSON key productId. For
    // example, {"productId":null,"guaranteed":true} fails here.
    return Subscription.Editable.Cancelable(
        name = productId ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "productId", reader),
        canEdit = guaranteed ?: throw com.squareup.moshi.internal.Util.missingProperty("guaranteed", "guaranteed", reader)
    )
  }

  override
      fun toJson(writer: com.squareup.moshi.JsonWriter, value_: Subscription.Editable.Cancelable?) {
    if (value_ == null) {
      // Null must be wrapped with nullSafe() by the caller.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Property values are written under their JSON keys: name under productId and canEdit under
    // guaranteed.
    writer.beginObject()
    writer.name("productId")
    productIdAdapter.toJson(writer, value_.name)
    writer.name("guaranteed")
    guaranteedAdapter.toJson(writer, value_.canEdit)
    writer.endObject()
  }
}
