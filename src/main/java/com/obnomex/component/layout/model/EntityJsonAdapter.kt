/*
 * Converts Entity to and from a JSON object with the keys id, metadata and type, all required.
 * fromJson accepts the keys in any order and ignores others, but throws a JsonDataException if any
 * of the three is null or missing. toJson always writes all three, with Moshi's EntityMetadata
 * adapter encoding metadata.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Entity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "metadata", "type")
    /**
     * The same String adapter reads and writes both id and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val metadataAdapter: JsonAdapter<EntityMetadata> = moshi.adapter(EntityMetadata::class.java, emptySet(), "metadata")

    override fun fromJson(reader: JsonReader): Entity {
        reader.beginObject()
        var id: String? = null
        var metadata: EntityMetadata? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each required key is checked twice: here for an explicit JSON null, and again
                // after endObject for a missing key.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> metadata = metadataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("metadata", "metadata", reader)
                2 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"id": "x", "type": "t"} the loop finishes with metadata null, so construction
        // throws a missing-property exception for metadata.
        return Entity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Entity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("metadata")
        metadataAdapter.toJson(writer, value.metadata)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Entity)"
}
