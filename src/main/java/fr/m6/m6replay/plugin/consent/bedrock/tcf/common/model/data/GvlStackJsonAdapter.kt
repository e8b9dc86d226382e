/*
 * Reads and writes GvlStack as a JSON object, matching keys through an options table and passing
 * values to shared Moshi adapters for Int, String and List<Int>. fromJson fills nullable locals in
 * a loop and then builds GvlStack directly, because no property has a default. All five keys must
 * therefore appear with non-null values, and toJson writes them in declaration order.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GvlStackJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GvlStack>() {
    /**
     * The order of these keys must match the when branches 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "specialFeatures",
        "purposes",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "id",
    )

    /**
     * One adapter serves both name and description; the name argument only labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    /**
     * Built for MutableList of boxed Integer, so one adapter decodes both specialFeatures and
     * purposes.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType),
        emptySet(),
        "specialFeatures",
    )

    /**
     * Unknown keys are skipped and a repeated key keeps its last value. A key present with JSON
     * null throws unexpectedNull at once, while a key that never appears throws missingProperty
     * once the object has closed; an empty JSON array gives an empty list.
     */
    override fun fromJson(reader: JsonReader): GvlStack {
        reader.beginObject()

        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var specialFeatures: List<Int>? = null
        var purposes: List<Int>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader,
                )

                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader,
                )

                3 -> specialFeatures = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "specialFeatures",
                    "specialFeatures",
                    reader,
                )

                4 -> purposes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "purposes",
                    "purposes",
                    reader,
                )
            }
        }

        reader.endObject()

        // Arguments are checked in order, so when several keys are absent, the error names the
        // first missing one among id, name, description, specialFeatures and purposes.
        return GvlStack(
            id = id ?: throw Util.missingProperty(
                "id",
                "id",
                reader,
            ),
            name = name ?: throw Util.missingProperty(
                "name",
                "name",
                reader,
            ),
            description = description ?: throw Util.missingProperty(
                "description",
                "description",
                reader,
            ),
            specialFeatures = specialFeatures ?: throw Util.missingProperty(
                "specialFeatures",
                "specialFeatures",
                reader,
            ),
            purposes = purposes ?: throw Util.missingProperty(
                "purposes",
                "purposes",
                reader,
            ),
        )
    }

    /**
     * A null value throws NullPointerException; both id lists are written as JSON arrays through
     * listOfIntAdapter.
     */
    override fun toJson(writer: JsonWriter, value: GvlStack?) {
        val source = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, source.id)
        writer.name("name")
        stringAdapter.toJson(writer, source.name)
        writer.name("description")
        stringAdapter.toJson(writer, source.description)
        writer.name("specialFeatures")
        listOfIntAdapter.toJson(writer, source.specialFeatures)
        writer.name("purposes")
        listOfIntAdapter.toJson(writer, source.purposes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GvlStack)"
}
