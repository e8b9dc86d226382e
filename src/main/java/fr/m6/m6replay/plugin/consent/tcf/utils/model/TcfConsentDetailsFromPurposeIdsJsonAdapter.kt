/*
 * Converts TcfConsentDetailsFromPurposeIds to and from a JSON object with the keys adTargeting,
 * multiDeviceMatching, personalization and analytics. Reading matches each name against a prepared
 * options table and decodes its value with one shared set-of-int adapter. Unknown keys are
 * skipped, and once the object closes, any of the four keys that never appeared raises a
 * missing-property error. Writing emits the four keys in a fixed order. Both directions reject
 * null: a JSON null for a field throws, and so does a null object passed to toJson.
 */
package fr.m6.m6replay.plugin.consent.tcf.utils.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class TcfConsentDetailsFromPurposeIdsJsonAdapter(moshi: Moshi) :
    JsonAdapter<TcfConsentDetailsFromPurposeIds>() {
    /**
     * The position of each name here fixes the branch number in fromJson, so adTargeting is 0 and
     * analytics is 3; reordering these names without the when branches would swap fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "adTargeting",
        "multiDeviceMatching",
        "personalization",
        "analytics"
    )

    /**
     * One adapter serves all four fields because each is a Set<Int>. The boxed Integer type is
     * used since Java generic types cannot hold a primitive int.
     */
    val setOfIntAdapter: JsonAdapter<Set<Int>> = moshi.adapter(
        Types.newParameterizedType(Set::class.java, Int::class.javaObjectType),
        emptySet(),
        "adTargeting"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TcfConsentDetailsFromPurposeIds {
        // Each local stays null until its key is read, which is how a missing key is detected
        // after the loop; a duplicate key simply overwrites the earlier value.
        var adTargeting: Set<Int>? = null
        var multiDeviceMatching: Set<Int>? = null
        var personalization: Set<Int>? = null
        var analytics: Set<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    adTargeting = setOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adTargeting",
                        "adTargeting",
                        reader
                    )
                }
                1 -> {
                    multiDeviceMatching = setOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "multiDeviceMatching",
                        "multiDeviceMatching",
                        reader
                    )
                }
                2 -> {
                    personalization = setOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "personalization",
                        "personalization",
                        reader
                    )
                }
                3 -> {
                    analytics = setOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "analytics",
                        "analytics",
                        reader
                    )
                }
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name must
                    // be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"adTargeting":[1],"analytics":[]} leaves multiDeviceMatching null, so the next
        // check throws before personalization is examined.
        if (adTargeting == null) throw Util.missingProperty("adTargeting", "adTargeting", reader)
        if (multiDeviceMatching == null) throw Util.missingProperty("multiDeviceMatching", "multiDeviceMatching", reader)
        if (personalization == null) throw Util.missingProperty("personalization", "personalization", reader)
        if (analytics == null) throw Util.missingProperty("analytics", "analytics", reader)
        return TcfConsentDetailsFromPurposeIds(adTargeting, multiDeviceMatching, personalization, analytics)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: TcfConsentDetailsFromPurposeIds?) {
        // A null object is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe() is what allows null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adTargeting")
        setOfIntAdapter.toJson(writer, value.adTargeting)
        writer.name("multiDeviceMatching")
        setOfIntAdapter.toJson(writer, value.multiDeviceMatching)
        writer.name("personalization")
        setOfIntAdapter.toJson(writer, value.personalization)
        writer.name("analytics")
        setOfIntAdapter.toJson(writer, value.analytics)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(TcfConsentDetailsFromPurposeIds)"
}
