/*
 * Reads and writes Subscription.FreeTrial as a JSON object with a single required endDate key. Any
 * other key is skipped, and a missing endDate or a null value for it ends parsing with an error.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

class Subscription_FreeTrialJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<Subscription.FreeTrial>() {
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("endDate")

  /**
   * Built from the primitive long type because endDate is never null.
   */
  private val endDateAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "endDate")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Subscription.FreeTrial").append(')') }

  override fun fromJson(reader: com.squareup.moshi.JsonReader): Subscription.FreeTrial {
    var endDate: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for endDate fails immediately with an unexpected-null error.
        0 -> endDate = endDateAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("endDate", "endDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without endDate, such as {}, fails here with a missing-property error.
    return Subscription.FreeTrial(
        endDate = endDate ?: throw com.squareup.moshi.internal.Util.missingProperty("endDate", "endDate", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: Subscription.FreeTrial?) {
    if (value_ == null) {
      // Null is rejected; use nullSafe() for nullable values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes exactly one key, endDate.
    writer.beginObject()
    writer.name("endDate")
    endDateAdapter.toJson(writer, value_.endDate)
    writer.endObject()
  }
}
