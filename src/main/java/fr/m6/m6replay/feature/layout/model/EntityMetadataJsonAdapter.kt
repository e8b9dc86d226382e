/*
 * Converts EntityMetadata to and from a JSON object whose string keys are code and title. fromJson
 * walks the object's keys once and matches each against the prebuilt options table. If a key
 * appears twice, the last value wins. The object is built only after the closing brace, and only
 * when both fields were found. toJson writes both keys in a fixed order through one shared String
 * adapter.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EntityMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EntityMetadata>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(EntityMetadata)"

    override fun fromJson(reader: JsonReader): EntityMetadata? {
        reader.beginObject()
        var _code: String? = null
        var _title: String? = null
        while (reader.hasNext()) {
            // selectName gives 0 for code, 1 for title and -1 for anything else, so
            // {"code":"a","x":1,"title":"b"} drops x.
            when (reader.selectName(options)) {
                0 -> _code = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("code", "code", reader)
                1 -> _title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key fails here with missingProperty, while an explicit JSON null has already
        // failed inside the loop with unexpectedNull.
        return EntityMetadata(
                code = _code ?: throw Util.missingProperty("code", "code", reader),
                title = _title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EntityMetadata?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
