/*
 * Converts Entity to and from a JSON object with Moshi, and all three properties are required.
 * fromJson collects id, metadata and type into nullable locals in whatever order the keys arrive,
 * and skips unknown keys. It constructs the Entity only after the closing brace, throwing for any
 * value that is null or missing. toJson writes the three keys back in a fixed order, with id and
 * type sharing one String adapter.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class EntityJsonAdapter(moshi: Moshi) : JsonAdapter<Entity>() {
    /**
     * The position of each name becomes its selectName index: id 0, metadata 1, type 2.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "metadata", "type")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")
    private val entityMetadataAdapter: JsonAdapter<EntityMetadata> =
            moshi.adapter(EntityMetadata::class.java, emptySet(), "metadata")

    override fun fromJson(reader: JsonReader): Entity {
        var id: String? = null
        var metadata: EntityMetadata? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"type":"x","id":"a"} the type branch runs first and the id branch second, so
            // key order in the input does not matter.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    metadata = entityMetadataAdapter.fromJson(reader)
                    // An explicit "metadata": null throws unexpectedNull at once, which is
                    // distinct from the key being absent.
                    if (metadata == null) {
                        throw Util.unexpectedNull("metadata", "metadata", reader)
                    }
                }
                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With metadata absent, as in {"id":"a","type":"x"}, id and type pass and metadata throws
        // missingProperty.
        return Entity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Entity?) {
        // A null Entity is rejected here instead of being written as JSON null.
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("metadata")
        entityMetadataAdapter.toJson(writer, value.metadata)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The capacity 32 covers the 28 characters of GeneratedJsonAdapter(Entity).
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Entity").append(')')
    }
}
