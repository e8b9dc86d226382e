/*
 * Reads and writes a Layout as a JSON object with Moshi, passing each field to an adapter obtained
 * from the shared Moshi instance. fromJson collects fields into local nullable variables in
 * whatever order the keys arrive. It builds the Layout only once the object ends, and fails if a
 * required field never appeared. toJson always writes the four keys in a fixed order, and the JSON
 * key "layout" holds the metadata property.
 */
package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LayoutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Layout>() {
    /**
     * The position of each name here is the number matched in the when branches of fromJson, so
     * reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("blocks", "entity", "layout", "analytics")
    private val listOfBlockAdapter: JsonAdapter<List<Block>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Block::class.java),
                    emptySet(), "blocks")
    private val entityAdapter: JsonAdapter<Entity> = moshi.adapter(Entity::class.java,
            emptySet(), "entity")
    private val layoutMetadataAdapter: JsonAdapter<LayoutMetadata> =
            moshi.adapter(LayoutMetadata::class.java, emptySet(), "metadata")
    private val nullableBagAdapter: JsonAdapter<Bag> = moshi.adapter(Bag::class.java,
            emptySet(), "analytics")

    override fun fromJson(reader: JsonReader): Layout {
        var blocks: List<Block>? = null
        var entity: Entity? = null
        var metadata: LayoutMetadata? = null
        var analytics: Bag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An explicit JSON null for blocks,
            // entity or layout throws at once, while a null for analytics is kept.
            when (reader.selectName(options)) {
                0 -> blocks = listOfBlockAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("blocks", "blocks", reader)
                1 -> entity = entityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entity",
                        "entity", reader)
                2 -> metadata = layoutMetadataAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("metadata", "layout", reader)
                3 -> analytics = nullableBagAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field that is missing from the object throws here, with both its property
        // name and its JSON name, for example "metadata" and "layout"; an absent analytics key
        // simply leaves analytics null.
        return Layout(
                blocks = blocks ?: throw Util.missingProperty("blocks", "blocks", reader),
                entity = entity ?: throw Util.missingProperty("entity", "entity", reader),
                metadata = metadata ?: throw Util.missingProperty("metadata", "layout", reader),
                analytics = analytics
        )
    }

    override fun toJson(writer: JsonWriter, value: Layout?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blocks")
        listOfBlockAdapter.toJson(writer, value.blocks)
        writer.name("entity")
        entityAdapter.toJson(writer, value.entity)
        writer.name("layout")
        layoutMetadataAdapter.toJson(writer, value.metadata)
        writer.name("analytics")
        nullableBagAdapter.toJson(writer, value.analytics)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Layout)"
}
