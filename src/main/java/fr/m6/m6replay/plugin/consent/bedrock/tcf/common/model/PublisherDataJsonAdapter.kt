/*
 * Converts PublisherData to and from a JSON object with four array fields, all read and written
 * through one shared set-of-integers adapter. Reading accepts the keys in any order and keeps the
 * last value seen for each. Only after the closing brace does it check that all four were present.
 * Writing emits the four keys in a fixed order.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

internal class PublisherDataJsonAdapter(moshi: Moshi) : JsonAdapter<PublisherData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("adTargeting", "multiDeviceMatching", "personalization", "analytics")
    /**
     * One delegate serves all four fields because they share the type Set<Int>; the empty set
     * means the lookup uses no qualifier annotations.
     */
    private val setOfIntegerAdapter: JsonAdapter<Set<Int>> = moshi.adapter(Types.newParameterizedType(MutableSet::class.java, Integer::class.java), emptySet(), "adTargeting")
    override fun fromJson(reader: JsonReader): PublisherData? {
        reader.beginObject()
        var adTargeting: Set<Int>? = null
        var multiDeviceMatching: Set<Int>? = null
        var personalization: Set<Int>? = null
        var analytics: Set<Int>? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, so the cases 0 to 3
            // follow its order; a repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adTargeting = setOfIntegerAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, while an empty array is accepted
                    // as an empty set.
                    if (adTargeting == null) {
                        throw Util.unexpectedNull("adTargeting", "adTargeting", reader)
                    }
                }
                1 -> {
                    multiDeviceMatching = setOfIntegerAdapter.fromJson(reader)
                    if (multiDeviceMatching == null) {
                        throw Util.unexpectedNull("multiDeviceMatching", "multiDeviceMatching", reader)
                    }
                }
                2 -> {
                    personalization = setOfIntegerAdapter.fromJson(reader)
                    if (personalization == null) {
                        throw Util.unexpectedNull("personalization", "personalization", reader)
                    }
                }
                3 -> {
                    analytics = setOfIntegerAdapter.fromJson(reader)
                    if (analytics == null) {
                        throw Util.unexpectedNull("analytics", "analytics", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Absence is checked only here, so a key left out entirely fails after the whole object is
        // consumed; e.g. {"adTargeting":[1]} alone fails on multiDeviceMatching.
        if (adTargeting == null) {
            throw Util.missingProperty("adTargeting", "adTargeting", reader)
        }
        if (multiDeviceMatching == null) {
            throw Util.missingProperty("multiDeviceMatching", "multiDeviceMatching", reader)
        }
        if (personalization == null) {
            throw Util.missingProperty("personalization", "personalization", reader)
        }
        return if (analytics != null) {
            PublisherData(adTargeting, multiDeviceMatching, personalization, analytics)
        } else throw Util.missingProperty("analytics", "analytics", reader)
    }

    override fun toJson(writer: JsonWriter, value_: PublisherData?) {
        // A null value throws NullPointerException with this message rather than being written as
        // JSON null.
        val value = Objects.requireNonNull<PublisherData>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("adTargeting")
        setOfIntegerAdapter.toJson(writer, value.adTargeting)
        writer.name("multiDeviceMatching")
        setOfIntegerAdapter.toJson(writer, value.multiDeviceMatching)
        writer.name("personalization")
        setOfIntegerAdapter.toJson(writer, value.personalization)
        writer.name("analytics")
        setOfIntegerAdapter.toJson(writer, value.analytics)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PublisherData)"
}
