/*
 * Converts GoogleAnalyticsData to and from JSON objects for Moshi, using one String adapter for
 * every property. Reading walks the object's names and matches each one against a prebuilt options
 * table. The matched index picks which local variable receives the value, and unknown keys are
 * skipped; the instance is built only after the closing brace. Writing emits all 29 keys in a
 * fixed order. The order of the options table and the numbered when branches must stay in step,
 * because those numbers are the only link between a key and its property.
 */
package fr.m6.m6replay.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Moshi instance is used only during construction, to fetch the String adapter. fromJson works
 * entirely on locals, so no state is carried between calls.
 */
class GoogleAnalyticsDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleAnalyticsData>() {

  /**
   * Positions here are what selectName returns: index 0 is dimension1, index 25 is pageName and
   * index 28 is eventCategory. Inserting or reordering a name shifts every later index. Unless the
   * when branches change with it, values are silently routed to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dimension1", "dimension2",
      "dimension3", "dimension4", "dimension5", "dimension6", "dimension7", "dimension10",
      "dimension11", "dimension12", "dimension13", "dimension14", "dimension15", "dimension16",
      "dimension17", "dimension19", "dimension20", "dimension24", "dimension29", "dimension31",
      "dimension32", "dimension33", "dimension34", "dimension35", "dimension36", "pageName",
      "eventAction", "eventLabel", "eventCategory")

  /**
   * This adapter is looked up once and reused for all 29 properties. The trailing string is only
   * the field name passed to the lookup; it does not limit which keys the adapter reads.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "dimension1")

  /**
   * Each local starts as null, so a key that never appears leaves its property null. If a key
   * appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): GoogleAnalyticsData? {
    var customDimension1: String? = null
    var customDimension2: String? = null
    var customDimension3: String? = null
    var customDimension4: String? = null
    var customDimension5: String? = null
    var customDimension6: String? = null
    var customDimension7: String? = null
    var customDimension10: String? = null
    var customDimension11: String? = null
    var customDimension12: String? = null
    var customDimension13: String? = null
    var customDimension14: String? = null
    var customDimension15: String? = null
    var customDimension16: String? = null
    var customDimension17: String? = null
    var customDimension19: String? = null
    var customDimension20: String? = null
    var customDimension24: String? = null
    var customDimension29: String? = null
    var customDimension31: String? = null
    var customDimension32: String? = null
    var customDimension33: String? = null
    var customDimension34: String? = null
    var customDimension35: String? = null
    var customDimension36: String? = null
    var pageName: String? = null
    var eventAction: String? = null
    var eventLabel: String? = null
    var eventCategory: String? = null
    // This throws if the next token is not the start of an object, so a JSON array or string at
    // this position is rejected rather than turned into an instance.
    reader.beginObject()
    while (reader.hasNext()) {
      // When the name matches, selectName consumes it and returns its table index. For a key that
      // is not in the table, such as dimension8, it returns -1 and leaves the name unread.
      when (reader.selectName(options)) {
        0 -> customDimension1 = stringAdapter.fromJson(reader)
        1 -> customDimension2 = stringAdapter.fromJson(reader)
        2 -> customDimension3 = stringAdapter.fromJson(reader)
        3 -> customDimension4 = stringAdapter.fromJson(reader)
        4 -> customDimension5 = stringAdapter.fromJson(reader)
        5 -> customDimension6 = stringAdapter.fromJson(reader)
        6 -> customDimension7 = stringAdapter.fromJson(reader)
        // Index 7 holds dimension10, not dimension8, because the table skips the absent numbers.
        // The branch number follows table position, never the number inside the key.
        7 -> customDimension10 = stringAdapter.fromJson(reader)
        8 -> customDimension11 = stringAdapter.fromJson(reader)
        9 -> customDimension12 = stringAdapter.fromJson(reader)
        10 -> customDimension13 = stringAdapter.fromJson(reader)
        11 -> customDimension14 = stringAdapter.fromJson(reader)
        12 -> customDimension15 = stringAdapter.fromJson(reader)
        13 -> customDimension16 = stringAdapter.fromJson(reader)
        14 -> customDimension17 = stringAdapter.fromJson(reader)
        15 -> customDimension19 = stringAdapter.fromJson(reader)
        16 -> customDimension20 = stringAdapter.fromJson(reader)
        17 -> customDimension24 = stringAdapter.fromJson(reader)
        18 -> customDimension29 = stringAdapter.fromJson(reader)
        19 -> customDimension31 = stringAdapter.fromJson(reader)
        20 -> customDimension32 = stringAdapter.fromJson(reader)
        21 -> customDimension33 = stringAdapter.fromJson(reader)
        22 -> customDimension34 = stringAdapter.fromJson(reader)
        23 -> customDimension35 = stringAdapter.fromJson(reader)
        24 -> customDimension36 = stringAdapter.fromJson(reader)
        25 -> pageName = stringAdapter.fromJson(reader)
        26 -> eventAction = stringAdapter.fromJson(reader)
        27 -> eventLabel = stringAdapter.fromJson(reader)
        28 -> eventCategory = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed here. skipValue also skips a whole nested
          // object or array, leaving the reader on the next name or on the closing brace.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, so the caller's reader ends up just after this object, for
    // example at the next element of an enclosing array.
    reader.endObject()
    // An empty object {} still produces an instance with every property null; no key is required
    // to be present.
    return GoogleAnalyticsData(
        customDimension1 = customDimension1,
        customDimension2 = customDimension2,
        customDimension3 = customDimension3,
        customDimension4 = customDimension4,
        customDimension5 = customDimension5,
        customDimension6 = customDimension6,
        customDimension7 = customDimension7,
        customDimension10 = customDimension10,
        customDimension11 = customDimension11,
        customDimension12 = customDimension12,
        customDimension13 = customDimension13,
        customDimension14 = customDimension14,
        customDimension15 = customDimension15,
        customDimension16 = customDimension16,
        customDimension17 = customDimension17,
        customDimension19 = customDimension19,
        customDimension20 = customDimension20,
        customDimension24 = customDimension24,
        customDimension29 = customDimension29,
        customDimension31 = customDimension31,
        customDimension32 = customDimension32,
        customDimension33 = customDimension33,
        customDimension34 = customDimension34,
        customDimension35 = customDimension35,
        customDimension36 = customDimension36,
        pageName = pageName,
        eventAction = eventAction,
        eventLabel = eventLabel,
        eventCategory = eventCategory
    )
  }

  override fun toJson(writer: JsonWriter, value: GoogleAnalyticsData?) {
    // A null value is refused outright. Callers that may hold null must use a wrapping adapter,
    // which writes the null itself.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    val nonNullValue = value
    // Every key is written, including those whose property is null; the String adapter emits null
    // for them.
    writer.beginObject()
    writer.name("dimension1")
    stringAdapter.toJson(writer, nonNullValue.customDimension1)
    writer.name("dimension2")
    stringAdapter.toJson(writer, nonNullValue.customDimension2)
    writer.name("dimension3")
    stringAdapter.toJson(writer, nonNullValue.customDimension3)
    writer.name("dimension4")
    stringAdapter.toJson(writer, nonNullValue.customDimension4)
    writer.name("dimension5")
    stringAdapter.toJson(writer, nonNullValue.customDimension5)
    writer.name("dimension6")
    stringAdapter.toJson(writer, nonNullValue.customDimension6)
    writer.name("dimension7")
    stringAdapter.toJson(writer, nonNullValue.customDimension7)
    writer.name("dimension10")
    stringAdapter.toJson(writer, nonNullValue.customDimension10)
    writer.name("dimension11")
    stringAdapter.toJson(writer, nonNullValue.customDimension11)
    writer.name("dimension12")
    stringAdapter.toJson(writer, nonNullValue.customDimension12)
    writer.name("dimension13")
    stringAdapter.toJson(writer, nonNullValue.customDimension13)
    writer.name("dimension14")
    stringAdapter.toJson(writer, nonNullValue.customDimension14)
    writer.name("dimension15")
    stringAdapter.toJson(writer, nonNullValue.customDimension15)
    writer.name("dimension16")
    stringAdapter.toJson(writer, nonNullValue.customDimension16)
    writer.name("dimension17")
    stringAdapter.toJson(writer, nonNullValue.customDimension17)
    writer.name("dimension19")
    stringAdapter.toJson(writer, nonNullValue.customDimension19)
    writer.name("dimension20")
    stringAdapter.toJson(writer, nonNullValue.customDimension20)
    writer.name("dimension24")
    stringAdapter.toJson(writer, nonNullValue.customDimension24)
    writer.name("dimension29")
    stringAdapter.toJson(writer, nonNullValue.customDimension29)
    writer.name("dimension31")
    stringAdapter.toJson(writer, nonNullValue.customDimension31)
    writer.name("dimension32")
    stringAdapter.toJson(writer, nonNullValue.customDimension32)
    writer.name("dimension33")
    stringAdapter.toJson(writer, nonNullValue.customDimension33)
    writer.name("dimension34")
    stringAdapter.toJson(writer, nonNullValue.customDimension34)
    writer.name("dimension35")
    stringAdapter.toJson(writer, nonNullValue.customDimension35)
    writer.name("dimension36")
    stringAdapter.toJson(writer, nonNullValue.customDimension36)
    writer.name("pageName")
    stringAdapter.toJson(writer, nonNullValue.pageName)
    writer.name("eventAction")
    stringAdapter.toJson(writer, nonNullValue.eventAction)
    writer.name("eventLabel")
    stringAdapter.toJson(writer, nonNullValue.eventLabel)
    writer.name("eventCategory")
    stringAdapter.toJson(writer, nonNullValue.eventCategory)
    writer.endObject()
  }

  override fun toString(): String {
    // Gives a readable name when the adapter is printed, for example while checking which adapter
    // Moshi picked.
    return "GeneratedJsonAdapter(GoogleAnalyticsData)"
  }
}
