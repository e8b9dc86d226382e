/*
 * Moshi JSON adapter that turns a JSON object into an InAppBillingProduct and back. fromJson walks
 * the object's keys, matching each against a fixed list of names and decoding it with the adapter
 * for that field's type, then checks that every non-null field was seen before building the
 * product. toJson writes the seven fields in declaration order. Required fields that are absent or
 * null fail with a Moshi exception naming the field, while the two period fields may be missing or
 * null.
 */
package fr.m6.m6replay.inappbilling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InAppBillingProductJsonAdapter(moshi: Moshi) : JsonAdapter<InAppBillingProduct>() {
  /**
   * The position of each name here is the index selectName returns, so this order must stay in
   * step with the branches in fromJson (0 for type up to 6 for freeTrialPeriod).
   */
  private val options = JsonReader.Options.of("type",
      "sku",
      "priceAmountMicros",
      "priceCurrencyCode",
      "price",
      "subscriptionPeriod",
      "freeTrialPeriod")

  private val inAppBillingTypeAdapter: JsonAdapter<InAppBillingType> =
      moshi.adapter(InAppBillingType::class.java, emptySet(), "type")

  /**
   * Shared by sku, priceCurrencyCode and price; the field name given here only labels the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sku")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "priceAmountMicros")

  /**
   * Same String adapter as above, typed as nullable so a JSON null can be stored for the two
   * optional period fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subscriptionPeriod")

  /**
   * Fields start as null so that, after the loop, a still-null required field means its key never
   * appeared; if a key occurs twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): InAppBillingProduct {
    var type: InAppBillingType? = null
    var sku: String? = null
    var priceAmountMicros: Long? = null
    var priceCurrencyCode: String? = null
    var price: String? = null
    var subscriptionPeriod: String? = null
    var freeTrialPeriod: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the index of the matching name in options, or -1 when the key is not one of the
      // seven.
      when (reader.selectName(options)) {
        0 -> {
          // A present key with a JSON null value is rejected immediately, separately from the
          // missing-key check after the loop.
          type = inAppBillingTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
        }
        2 -> {
          priceAmountMicros = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("priceAmountMicros", "priceAmountMicros", reader)
        }
        3 -> {
          priceCurrencyCode = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("priceCurrencyCode", "priceCurrencyCode", reader)
        }
        4 -> {
          price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
        }
        5 -> {
          // No null check here: a JSON null leaves subscriptionPeriod null, the same as an absent
          // key.
          subscriptionPeriod = nullableStringAdapter.fromJson(reader)
          // kotlin.String? is not an instance of kotlin.String.
        }
        6 -> {
          freeTrialPeriod = nullableStringAdapter.fromJson(reader)
          // kotlin.String? is not an instance of kotlin.String.
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value must be consumed, otherwise the reader would stall
          // on the next hasNext call.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required field still null here was never present, so Util.missingProperty raises an
    // error naming it; for example, JSON lacking "price" fails at this step even if all other keys
    // are valid.
    return InAppBillingProduct(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
        priceAmountMicros = priceAmountMicros ?: throw
            Util.missingProperty("priceAmountMicros", "priceAmountMicros", reader),
        priceCurrencyCode = priceCurrencyCode ?: throw
            Util.missingProperty("priceCurrencyCode", "priceCurrencyCode", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        subscriptionPeriod = subscriptionPeriod,
        freeTrialPeriod = freeTrialPeriod
    )
  }

  override fun toJson(writer: JsonWriter, value: InAppBillingProduct?) {
    // This adapter only writes non-null products; callers that may pass null must use a nullSafe
    // wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    inAppBillingTypeAdapter.toJson(writer, value.type)
    writer.name("sku")
    stringAdapter.toJson(writer, value.sku)
    writer.name("priceAmountMicros")
    longAdapter.toJson(writer, value.priceAmountMicros)
    writer.name("priceCurrencyCode")
    stringAdapter.toJson(writer, value.priceCurrencyCode)
    writer.name("price")
    stringAdapter.toJson(writer, value.price)
    // The period fields are always named here even when null; whether a null is actually emitted
    // depends on the writer's null-serialization setting.
    writer.name("subscriptionPeriod")
    nullableStringAdapter.toJson(writer, value.subscriptionPeriod)
    writer.name("freeTrialPeriod")
    nullableStringAdapter.toJson(writer, value.freeTrialPeriod)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 19
   * for "InAppBillingProduct" and 1 for ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("InAppBillingProduct").append(')') }
}
