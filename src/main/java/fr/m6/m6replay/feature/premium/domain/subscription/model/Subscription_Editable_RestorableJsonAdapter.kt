/*
 * Maps Subscription.Editable.Restorable to a JSON object whose keys differ from the property
 * names: productId carries name, guaranteed carries canEdit and endDateCancel carries restoreDate.
 * Reading accepts the keys in any order and ignores unknown ones. It requires name and canEdit and
 * leaves restoreDate null when the key is absent or null. Writing emits all three JSON keys in a
 * fixed order.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

class Subscription_Editable_RestorableJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<Subscription.Editable.Restorable>() {
  /**
   * Index order matters: productId is 0, guaranteed is 1 and endDateCancel is 2, matching the
   * cases in fromJson.
   */
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("productId",
      "guaranteed", "endDateCancel")

  private val productIdAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val guaranteedAdapter: com.squareup.moshi.JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "guaranteed")

  /**
   * Boxed Long, so endDateCancel may be a JSON null and produce a null restoreDate.
   */
  private val endDateCancelAdapter: com.squareup.moshi.JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(),
      "endDateCancel")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("Subscription.Editable.Restorable").append(')') }

  override fun fromJson(reader: com.squareup.moshi.JsonReader):
      Subscription.Editable.Restorable {
    var productId: String? = null
    var guaranteed: Boolean? = null
    var endDateCancel: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for productId is stored here and only rejected as missing when the object is
        // built.
        0 -> productId = productIdAdapter.fromJson(reader)
        1 -> guaranteed = guaranteedAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("guaranteed", "guaranteed", reader)
        // endDateCancel is optional; a missing key and a JSON null both give a null restoreDate.
        2 -> endDateCancel = endDateCancelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // name and canEdit are required. For example, {"guaranteed":false,"endDateCancel":10} fails
    // with a missing-property error for name, reported with the JSON key productId.
    return Subscription.Editable.Restorable(
        name = productId ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "productId", reader),
        canEdit = guaranteed ?: throw com.squareup.moshi.internal.Util.missingProperty("guaranteed", "guaranteed", reader),
        restoreDate = endDateCancel
    )
  }

  override
      fun toJson(writer: com.squareup.moshi.JsonWriter, value_: Subscription.Editable.Restorable?) {
    if (value_ == null) {
      // Callers that may pass null must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null restoreDate writes a null value, which Moshi's writer drops unless it serializes
    // nulls.
    writer.beginObject()
    writer.name("productId")
    productIdAdapter.toJson(writer, value_.name)
    writer.name("guaranteed")
    guaranteedAdapter.toJson(writer, value_.canEdit)
    writer.name("endDateCancel")
    endDateCancelAdapter.toJson(writer, value_.restoreDate)
    writer.endObject()
  }
}
