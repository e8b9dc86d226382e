/*
 * Reads and writes Layout as a JSON object with the keys "blocks", "entity", "layout", "analytics"
 * and "redirection". Each key has its own adapter, obtained from Moshi once at construction. The
 * first three keys are required and must be non-null. For analytics and redirection, whatever the
 * adapter returns is kept, and an absent key leaves them null. The metadata property is stored
 * under the JSON key "layout", so its errors pair "metadata" with "layout".
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class LayoutJsonAdapter(moshi: Moshi) :

    JsonAdapter<Layout>() {

    /**
     * Index order must match the when branches: blocks 0, entity 1, layout 2, analytics 3,
     * redirection 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("blocks", "entity", "layout", "analytics", "redirection")

    /**
     * The parameterized type lets Moshi resolve List<Block> with Block as its element type instead
     * of a raw List.
     */
    private val blocksAdapter: JsonAdapter<List<Block>> = moshi.adapter<List<Block>>(
            Types.newParameterizedType(List::class.java, Block::class.java), emptySet(), "blocks")

    private val entityAdapter: JsonAdapter<Entity> = moshi.adapter(Entity::class.java, emptySet(), "entity")

    private val metadataAdapter: JsonAdapter<LayoutMetadata> = moshi.adapter(LayoutMetadata::class.java, emptySet(), "metadata")

    private val analyticsAdapter: JsonAdapter<Bag> = moshi.adapter(Bag::class.java, emptySet(), "analytics")

    private val redirectionAdapter: JsonAdapter<Redirection?> = moshi.adapter(Redirection::class.java, emptySet(), "redirection")

    @Suppress("UnnecessaryVariable")
    override fun fromJson(reader: JsonReader): Layout {
        var blocks: List<Block>? = null
        var entity: Entity? = null
        var metadata: LayoutMetadata? = null
        var analytics: Bag? = null
        var redirection: Redirection? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> blocks = blocksAdapter.fromJson(reader) ?: throw unexpectedNull("blocks", "blocks", reader)
                1 -> entity = entityAdapter.fromJson(reader) ?: throw unexpectedNull("entity", "entity", reader)
                // The error names both the property "metadata" and its JSON key "layout".
                2 -> metadata = metadataAdapter.fromJson(reader) ?: throw unexpectedNull("metadata", "layout", reader)
                // These two lines have no null check, so a null result is stored as is.
                3 -> analytics = analyticsAdapter.fromJson(reader)
                4 -> redirection = redirectionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields throw here if their key never appeared; the optional ones stay null when
        // their key is absent.
        val result = Layout(
                blocks = blocks ?: throw missingProperty("blocks", "blocks", reader),
                entity = entity ?: throw missingProperty("entity", "entity", reader),
                metadata = metadata ?: throw missingProperty("metadata", "layout", reader),
                analytics = analytics,
                redirection = redirection
        )
        return result
    }

    /**
     * Always writes all five names. For a null analytics or redirection, what the output holds
     * depends on those adapters and on the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: Layout?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blocks")
        blocksAdapter.toJson(writer, value_.blocks)
        writer.name("entity")
        entityAdapter.toJson(writer, value_.entity)
        writer.name("layout")
        metadataAdapter.toJson(writer, value_.metadata)
        writer.name("analytics")
        analyticsAdapter.toJson(writer, value_.analytics)
        writer.name("redirection")
        redirectionAdapter.toJson(writer, value_.redirection)
        writer.endObject()
    }

    /**
     * Returns the fixed text "GeneratedJsonAdapter(Layout)"; 32 only sets the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Layout").append(')')
    }
}
