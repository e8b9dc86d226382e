/*
 * Reads and writes Subscription.Downgraded as a JSON object with two required keys,
 * downgradeOfferTitle and startDate. Reading accepts the keys in any order and ignores any others.
 * A missing key or a JSON null for either field ends parsing with an error. Writing always emits
 * both keys in the same order.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

class Subscription_DowngradedJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<Subscription.Downgraded>() {
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("downgradeOfferTitle",
      "startDate")

  private val downgradeOfferTitleAdapter: com.squareup.moshi.JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(),
      "downgradeOfferTitle")

  /**
   * Built from the primitive long type because startDate can never be null.
   */
  private val startDateAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "startDate")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("Subscription.Downgraded").append(')') }

  override fun fromJson(reader: com.squareup.moshi.JsonReader): Subscription.Downgraded {
    var downgradeOfferTitle: String? = null
    var startDate: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails immediately with an unexpected-null error
        // for that field.
        0 -> downgradeOfferTitle = downgradeOfferTitleAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("downgradeOfferTitle",
                "downgradeOfferTitle", reader)
        1 -> startDate = startDateAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("startDate", "startDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any key other than the two known ones is skipped along with its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Either key missing from the input raises a missing-property error. For example,
    // {"startDate":5} fails on downgradeOfferTitle.
    return Subscription.Downgraded(
        downgradeOfferTitle = downgradeOfferTitle ?: throw com.squareup.moshi.internal.Util.missingProperty("downgradeOfferTitle", "downgradeOfferTitle", reader),
        startDate = startDate ?: throw com.squareup.moshi.internal.Util.missingProperty("startDate", "startDate", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: Subscription.Downgraded?) {
    if (value_ == null) {
      // Nullable values have to be written through nullSafe(), because this adapter rejects null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, title first.
    writer.beginObject()
    writer.name("downgradeOfferTitle")
    downgradeOfferTitleAdapter.toJson(writer, value_.downgradeOfferTitle)
    writer.name("startDate")
    startDateAdapter.toJson(writer, value_.startDate)
    writer.endObject()
  }
}
