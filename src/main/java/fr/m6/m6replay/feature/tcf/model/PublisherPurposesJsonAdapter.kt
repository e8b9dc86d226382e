/*
 * Converts PublisherPurposes to and from a JSON object with Moshi, reading and writing each of the
 * four purpose keys through one shared Set<Int> adapter. fromJson matches each key to its slot in
 * options and keeps the last value seen for it. It builds the object only once the whole JSON
 * object has been read, and fails if any key is absent. toJson writes the four keys in a fixed
 * order and rejects a null value.
 */
package fr.m6.m6replay.feature.tcf.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PublisherPurposesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PublisherPurposes>() {
    /**
     * The order of these names sets the indices 0 to 3 that selectName returns in fromJson, so
     * reordering them means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adTargeting",
        "multiDeviceMatching",
        "personalization",
        "analytics",
    )

    // One adapter is shared by all four purpose sets
    private val setOfIntAdapter: JsonAdapter<Set<Int>> = moshi.adapter(
        Types.newParameterizedType(Set::class.java, Int::class.javaObjectType),
        emptySet(),
        "adTargeting",
    )

    override fun toString(): String = "GeneratedJsonAdapter(PublisherPurposes)"

    override fun fromJson(reader: JsonReader): PublisherPurposes {
        reader.beginObject()
        // Null marks a key not seen yet; a key that appears twice is overwritten by its later
        // value, so adTargeting [1] followed by adTargeting [2] keeps {2}.
        var adTargeting: Set<Int>? = null
        var multiDeviceMatching: Set<Int>? = null
        var personalization: Set<Int>? = null
        var analytics: Set<Int>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a present key fails at once here, while a missing key
                // fails only after the whole object has been read.
                0 -> adTargeting = setOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adTargeting", "adTargeting", reader)
                1 -> multiDeviceMatching = setOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("multiDeviceMatching", "multiDeviceMatching", reader)
                2 -> personalization = setOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("personalization", "personalization", reader)
                3 -> analytics = setOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("analytics", "analytics", reader)
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The reader must be past the closing brace before the object is built; missingProperty
        // then reports the first absent key in parameter order.
        reader.endObject()
        return PublisherPurposes(
            adTargeting = adTargeting
                ?: throw Util.missingProperty("adTargeting", "adTargeting", reader),
            multiDeviceMatching = multiDeviceMatching
                ?: throw Util.missingProperty("multiDeviceMatching", "multiDeviceMatching", reader),
            personalization = personalization
                ?: throw Util.missingProperty("personalization", "personalization", reader),
            analytics = analytics
                ?: throw Util.missingProperty("analytics", "analytics", reader),
        )
    }

    /**
     * Always emits all four keys, even when a set is empty, so the output decodes back through
     * fromJson without a missing-property failure.
     */
    override fun toJson(writer: JsonWriter, value: PublisherPurposes?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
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
}
