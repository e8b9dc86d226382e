/*
 * Converts between JSON objects and Block values with Moshi. The constructor gets one delegate
 * adapter per property type from the given Moshi. fromJson matches each incoming key against the
 * options table and hands its value to that delegate, and builds the Block only after the closing
 * brace. toJson writes the same nine names in a fixed order. featureId, id, theme and
 * blockTemplateId are required, while the other five may be absent or null.
 */
package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BlockJsonAdapter(moshi: Moshi) : JsonAdapter<Block>() {
    public override fun toString(): String {
        return "GeneratedJsonAdapter(Block)"
    }

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "featureId",
                                                                    "id", "theme", "title",
                                                                    "blockTemplateId", "content",
                                                                    "alternativeContent",
                                                                    "analytics")
    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java, emptySet(), "action")
    /**
     * This one String adapter is shared by featureId, id and blockTemplateId.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "featureId")
    private val themeAdapter: JsonAdapter<Theme> = moshi.adapter(Theme::class.java, emptySet(), "theme")
    private val nullableTitleAdapter: JsonAdapter<Title?> = moshi.adapter(Title::class.java, emptySet(), "title")
    private val nullableBlockContentAdapter: JsonAdapter<BlockContent?> = moshi.adapter(BlockContent::class.java, emptySet(), "content")
    private val nullableAlternativeBlockContentAdapter: JsonAdapter<AlternativeBlockContent?> = moshi.adapter(AlternativeBlockContent::class.java, emptySet(), "alternativeContent")
    private val nullableBagAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(), "analytics")
    public override fun fromJson(reader: JsonReader): Block {
        // Every property starts as null, so a required property that is still null after the loop
        // means its key never appeared.
        var action: Action? = null
        var featureId: String? = null
        var id: String? = null
        var theme: Theme? = null
        var title: Title? = null
        var blockTemplateId: String? = null
        var content: BlockContent? = null
        var alternativeContent: AlternativeBlockContent? = null
        var analytics: Bag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for any other
            // key; if a key appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the reader is left at the next name.
                    reader.skipValue()
                }
                0 -> {
                    // Optional keys accept JSON null and leave the property null, the same as when
                    // the key is absent.
                    action = nullableActionAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit JSON null for a required key fails here with unexpectedNull,
                    // which names the key and the reader's path; a key that is absent is caught
                    // only after the loop.
                    featureId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("featureId", "featureId",
                                reader)
                }
                2 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                3 -> {
                    theme = themeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theme",
                        "theme", reader)
                }
                4 -> {
                    title = nullableTitleAdapter.fromJson(reader)
                }
                5 -> {
                    blockTemplateId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("blockTemplateId", "blockTemplateId",
                                reader)
                }
                6 -> {
                    content = nullableBlockContentAdapter.fromJson(reader)
                }
                7 -> {
                    alternativeContent = nullableAlternativeBlockContentAdapter.fromJson(reader)
                }
                8 -> {
                    analytics = nullableBagAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Required properties are checked only here, after the whole object has been consumed; for
        // example, an object holding id, theme and blockTemplateId but no featureId throws
        // missingProperty for featureId.
        return Block(
            action = action,
            featureId = featureId ?: throw Util.missingProperty("featureId", "featureId",
                reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            theme = theme ?: throw Util.missingProperty("theme", "theme", reader),
            title = title,
            blockTemplateId = blockTemplateId ?: throw Util.missingProperty("blockTemplateId",
                "blockTemplateId", reader),
            content = content,
            alternativeContent = alternativeContent,
            analytics = analytics)
    }

    public override fun toJson(writer: JsonWriter, value: Block?) {
        // A null Block is rejected here; wrapping this adapter with nullSafe() makes it write JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written in options order, including those whose values are null;
        // whether those nulls appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("action")
        nullableActionAdapter.toJson(writer, value.action)
        writer.name("featureId")
        stringAdapter.toJson(writer, value.featureId)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("theme")
        themeAdapter.toJson(writer, value.theme)
        writer.name("title")
        nullableTitleAdapter.toJson(writer, value.title)
        writer.name("blockTemplateId")
        stringAdapter.toJson(writer, value.blockTemplateId)
        writer.name("content")
        nullableBlockContentAdapter.toJson(writer, value.content)
        writer.name("alternativeContent")
        nullableAlternativeBlockContentAdapter.toJson(writer, value.alternativeContent)
        writer.name("analytics")
        nullableBagAdapter.toJson(writer, value.analytics)
        writer.endObject()
    }
}
