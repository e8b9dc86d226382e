/*
 * Reads and writes a GvlStack as a JSON object with five fields through Moshi. fromJson streams
 * the object, collects each known field into a local nullable variable and skips unknown keys. It
 * builds the GvlStack only after the loop, throwing if any field was never seen. toJson writes the
 * same five keys in a fixed order. The three delegate adapters are obtained from the Moshi
 * instance once, at construction.
 */
package fr.m6.m6replay.feature.tcf.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GvlStackJsonAdapter(moshi: Moshi) : JsonAdapter<GvlStack>() {

    /**
     * The position of each name here is the branch number in fromJson's when, so reordering these
     * names requires renumbering those branches.
     */
    private val options = JsonReader.Options.of("id", "name", "description", "specialFeatures", "purposes")

    private val intAdapter = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The element type is the boxed Integer class because a parameterized Java List cannot hold
     * primitive int.
     */
    private val listOfIntAdapter = moshi.adapter<List<Int>>(
        Types.newParameterizedType(
            List::class.java,
            Int::class.javaObjectType
        ), emptySet(), "specialFeatures"
    )


    override fun fromJson(reader: JsonReader): GvlStack {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var specialFeatures: List<Int>? = null
        var purposes: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value; for example, id 3 followed by id 5 yields id
            // 5.
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once rather than being treated as a missing key.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader
                )

                3 -> specialFeatures = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "specialFeatures",
                    "specialFeatures",
                    reader
                )

                4 -> purposes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "purposes",
                    "purposes",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are reported only after the whole object, including its closing brace, has
        // been consumed.
        return GvlStack(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            specialFeatures = specialFeatures ?: throw Util.missingProperty(
                "specialFeatures",
                "specialFeatures",
                reader
            ),
            purposes = purposes ?: throw Util.missingProperty("purposes", "purposes", reader)
        )
    }


    override fun toJson(writer: JsonWriter, value: GvlStack?) {
        // Only non-null values are accepted; null handling is left to a nullSafe() wrapper around
        // this adapter.
        value ?: throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("specialFeatures")
        listOfIntAdapter.toJson(writer, value.specialFeatures)

        writer.name("purposes")
        listOfIntAdapter.toJson(writer, value.purposes)

        writer.endObject()
    }


    /**
     * Produces GeneratedJsonAdapter(GvlStack); 33 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("GvlStack")
        append(')')
    }

}
