/*
 * Converts SubscriptionContract values to and from JSON objects with Moshi. Each field is handled
 * by an adapter that is fetched once from the Moshi instance when the adapter is built. fromJson
 * walks the object's keys in any order and matches them against a fixed name table. It keeps the
 * last value seen for each field and checks required fields only after the whole object has been
 * read. toJson writes all ten keys in a fixed order. Apart from its adapters and name table, the
 * class keeps nothing between calls, because every read starts from fresh local variables.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.model

class SubscriptionContractJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<SubscriptionContract>() {
  /**
   * The position of each name here is the index selectName returns, so the cases in fromJson
   * depend on this order: contractId is 0 and replacedBy is 9. Reordering one side without the
   * other would store values in the wrong variables.
   */
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("contractId",
      "storeCode", "variantId", "startDate", "endDate", "dueDate", "nextBillingDate", "isRecurring",
      "isActive", "replacedBy")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "contractId")

  /**
   * Built from the primitive long type for startDate, which must be non-null; the optional dates
   * use the boxed adapter below instead.
   */
  private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "startDate")

  /**
   * Built from the boxed Long type, so a JSON null is read as a Kotlin null for endDate, dueDate
   * and nextBillingDate.
   */
  private val nullableLongAdapter: com.squareup.moshi.JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(),
      "endDate")

  /**
   * Shared by isRecurring and isActive, both of which are required.
   */
  private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isRecurring")

  private val replacedByAdapter: com.squareup.moshi.JsonAdapter<ReplacedBy?> = moshi.adapter(ReplacedBy::class.java,
      emptySet(), "replacedBy")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SubscriptionContract").append(')') }

  /**
   * Every field starts as null, so after the loop a null means its key never appeared. A repeated
   * key simply overwrites the earlier value, which means the last one wins.
   */
  override fun fromJson(reader: com.squareup.moshi.JsonReader): SubscriptionContract {
    var contractId: String? = null
    var storeCode: String? = null
    var variantId: String? = null
    var startDate: Long? = null
    var endDate: Long? = null
    var dueDate: Long? = null
    var nextBillingDate: Long? = null
    var isRecurring: Boolean? = null
    var isActive: Boolean? = null
    var replacedBy: ReplacedBy? = null
    // Input that is not a JSON object, such as an array or a bare null, fails here before any
    // field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(options)) {
        // A required key that is present with a JSON null ends parsing with an unexpected-null
        // error naming that field. This is distinct from the missing-property error raised after
        // the loop when the key is absent.
        0 -> contractId = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("contractId", "contractId", reader)
        1 -> storeCode = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("storeCode", "storeCode", reader)
        2 -> variantId = stringAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("variantId", "variantId", reader)
        3 -> startDate = longAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("startDate", "startDate", reader)
        // The three optional dates accept either a JSON null or a missing key, and both leave the
        // variable null.
        4 -> endDate = nullableLongAdapter.fromJson(reader)
        5 -> dueDate = nullableLongAdapter.fromJson(reader)
        6 -> nextBillingDate = nullableLongAdapter.fromJson(reader)
        7 -> isRecurring = booleanAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("isRecurring", "isRecurring", reader)
        8 -> isActive = booleanAdapter.fromJson(reader) ?: throw
            com.squareup.moshi.internal.Util.unexpectedNull("isActive", "isActive", reader)
        // replacedBy is optional, so whatever its adapter returns, including null, is kept as it
        // is.
        9 -> replacedBy = replacedByAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is skipped together with its whole value, nested or not. For example,
          // {"contractId":"c1","promo":{"a":1},…} reads as if promo were absent.
          reader.skipValue()
        }
      }
    }
    // The object must be closed before construction so the reader is left positioned after it for
    // the caller.
    reader.endObject()
    // Required keys absent from the input raise a missing-property error here. For example, an
    // object lacking isActive fails even when the other nine keys are present.
    return SubscriptionContract(
        contractId = contractId ?: throw com.squareup.moshi.internal.Util.missingProperty("contractId", "contractId", reader),
        storeCode = storeCode ?: throw com.squareup.moshi.internal.Util.missingProperty("storeCode", "storeCode", reader),
        variantId = variantId ?: throw com.squareup.moshi.internal.Util.missingProperty("variantId", "variantId", reader),
        startDate = startDate ?: throw com.squareup.moshi.internal.Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate,
        dueDate = dueDate,
        nextBillingDate = nextBillingDate,
        isRecurring = isRecurring ?: throw com.squareup.moshi.internal.Util.missingProperty("isRecurring", "isRecurring", reader),
        isActive = isActive ?: throw com.squareup.moshi.internal.Util.missingProperty("isActive", "isActive", reader),
        replacedBy = replacedBy
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SubscriptionContract?) {
    if (value_ == null) {
      // This adapter does not accept a null value itself; callers that may pass null must wrap it
      // with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options. When an optional date is null, Moshi's writer
    // drops that key unless the writer is set to serialize nulls.
    writer.beginObject()
    writer.name("contractId")
    stringAdapter.toJson(writer, value_.contractId)
    writer.name("storeCode")
    stringAdapter.toJson(writer, value_.storeCode)
    writer.name("variantId")
    stringAdapter.toJson(writer, value_.variantId)
    writer.name("startDate")
    longAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    nullableLongAdapter.toJson(writer, value_.endDate)
    writer.name("dueDate")
    nullableLongAdapter.toJson(writer, value_.dueDate)
    writer.name("nextBillingDate")
    nullableLongAdapter.toJson(writer, value_.nextBillingDate)
    writer.name("isRecurring")
    booleanAdapter.toJson(writer, value_.isRecurring)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("replacedBy")
    replacedByAdapter.toJson(writer, value_.replacedBy)
    writer.endObject()
  }
}
