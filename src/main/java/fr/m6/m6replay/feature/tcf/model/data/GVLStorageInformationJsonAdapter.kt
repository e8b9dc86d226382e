/*
 * Reads and writes GVLStorageInformation as a JSON object with five fields, each handled by a
 * Moshi adapter chosen by its type. fromJson walks the object's names and stores each value in a
 * nullable local. It builds the object after endObject, so keys may come in any order. Four fields
 * are required and throw when absent or null; domain alone accepts both. toJson writes all five
 * names in a fixed order.
 */
package fr.m6.m6replay.feature.tcf.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GVLStorageInformationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GVLStorageInformation>() {
    /**
     * The positions must match the when branches in fromJson, because selectName returns the
     * matched index, or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identifier", "type", "maxAgeSeconds", "domain", "purposes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "identifier")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "maxAgeSeconds")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "domain")

    /**
     * The list element type is the boxed Integer because generic type arguments cannot be
     * primitive.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType), emptySet(), "purposes")

    override fun fromJson(reader: JsonReader): GVLStorageInformation {
        var identifier: String? = null
        var type: String? = null
        // Kept as a nullable Int so that a missing key can be told apart from a real 0.
        var maxAgeSeconds: Int? = null
        var domain: String? = null
        var purposes: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier", "identifier", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> maxAgeSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxAgeSeconds", "maxAgeSeconds", reader)
                // There is no null check here, so an explicit null and an absent key both leave
                // domain null.
                3 -> domain = nullableStringAdapter.fromJson(reader)
                4 -> purposes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purposes", "purposes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return GVLStorageInformation(
                identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                maxAgeSeconds ?: throw Util.missingProperty("maxAgeSeconds", "maxAgeSeconds",
                        reader),
                domain,
                purposes ?: throw Util.missingProperty("purposes", "purposes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GVLStorageInformation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("maxAgeSeconds")
        intAdapter.toJson(writer, value.maxAgeSeconds)
        // When the writer's serializeNulls setting is off, as it is by default, a null domain
        // drops this name from the output instead of writing null.
        writer.name("domain")
        nullableStringAdapter.toJson(writer, value.domain)
        writer.name("purposes")
        listOfIntAdapter.toJson(writer, value.purposes)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GVLStorageInformation)"
    }
}
