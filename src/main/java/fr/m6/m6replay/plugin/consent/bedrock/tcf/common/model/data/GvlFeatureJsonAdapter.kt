/*
 * Reads and writes one GvlFeature as a JSON object with the keys id, name, description and
 * descriptionLegal. fromJson collects first and checks afterwards: each known key fills a nullable
 * local and unknown keys are skipped. Any JSON null or absent key raises JsonDataException. toJson
 * writes the four keys back in the same order.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GvlFeatureJsonAdapter(moshi: Moshi) : JsonAdapter<GvlFeature>() {
    /**
     * Example: for {"id":1,"name":"A","description":"B","descriptionLegal":"C","x":[2]},
     * selectName gives 0, 1, 2 and 3, then -1 for x, whose array is skipped. The result is
     * GvlFeature(1, "A", "B", "C"). Dropping descriptionLegal instead makes its check after
     * endObject throw missingProperty.
     */
    public override fun fromJson(reader: JsonReader): GvlFeature {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var descriptionLegal: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _v = idAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    } else {
                        id = _v
                    }
                }
                1 -> {
                    // One String adapter serves name, description and descriptionLegal.
                    val _v = stringAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    } else {
                        name = _v
                    }
                }
                2 -> {
                    val _v = stringAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    } else {
                        description = _v
                    }
                }
                3 -> {
                    val _v = stringAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull(
                            "descriptionLegal",
                            "descriptionLegal",
                            reader
                        )
                    } else {
                        descriptionLegal = _v
                    }
                }
                -1 -> {
                    // selectName did not consume the unknown name, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked in declaration order, so only the first missing key is reported.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (description == null) {
            throw Util.missingProperty("description", "description", reader)
        }
        if (descriptionLegal == null) {
            throw Util.missingProperty("descriptionLegal", "descriptionLegal", reader)
        }
        return GvlFeature(
            id = id,
            name = name,
            description = description,
            descriptionLegal = descriptionLegal
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GvlFeature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." as String)
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("descriptionLegal")
        stringAdapter.toJson(writer, value_.descriptionLegal)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(GvlFeature)"

    /**
     * Names are listed in the order of their branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
            "descriptionLegal")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Resolved under the label name but used for all three String fields; the label appears only
     * in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")
}
