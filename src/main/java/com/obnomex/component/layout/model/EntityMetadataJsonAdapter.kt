/*
 * Converts an EntityMetadata to and from a JSON object that has two required string keys, "code"
 * and "title", using Moshi. fromJson reads the object's keys once, in any order. It sends each
 * known name to the shared string adapter and skips any other name. The result is built only after
 * endObject, so a key that never appeared is reported at the end. toJson always writes both keys,
 * in a fixed order.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class EntityMetadataJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<EntityMetadata>() {

    /**
     * The index order here must match the when branches in fromJson: "code" is 0 and "title" is 1,
     * so reordering these names would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "title")

    /**
     * One string adapter reads and writes both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): EntityMetadata {
        var code: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once rather than counting as absent; a repeated
                // key overwrites the earlier value.
                0 -> code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field still null here never appeared in the object; for example {"code":"x"} throws
        // for "title".
        return EntityMetadata(
                code = code ?: throw missingProperty("code", "code", reader),
                title = title ?: throw missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EntityMetadata?) {
        // A null value is refused outright instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("EntityMetadata").append(')')
    }
}
