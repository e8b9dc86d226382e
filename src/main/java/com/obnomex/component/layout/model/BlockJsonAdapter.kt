/*
 * Converts Block to and from a JSON object with eight keys. fromJson reads each key through a
 * type-specific delegate into a nullable local and skips unknown keys. Required keys are checked
 * only after the object closes. featureId, id, theme and blockTemplateId are required and may not
 * be JSON null. action, title, content and alternativeContent may be absent or null. toJson names
 * all eight keys in the same order as the options list.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BlockJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Block>() {
    /**
     * selectName returns the position of the matched key in this list, from 0 for action to 7 for
     * alternativeContent, and the when branches in fromJson rely on these positions. It returns -1
     * for a key not listed.
     */
    val options: JsonReader.Options = JsonReader.Options.of("action",
			"featureId", "id", "theme", "title", "blockTemplateId",
			"content", "alternativeContent")

    val actionAdapter: JsonAdapter<Action> =
			moshi.adapter(Action::class.java, emptySet(), "action")

    /**
     * One String delegate serves featureId, id and blockTemplateId. The featureId label passed
     * here does not limit it to that key.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "featureId")

    val themeAdapter: JsonAdapter<Theme> =
			moshi.adapter(Theme::class.java, emptySet(), "theme")

    val titleAdapter: JsonAdapter<Title> =
			moshi.adapter(Title::class.java, emptySet(), "title")

    val contentAdapter: JsonAdapter<BlockContent> =
			moshi.adapter(BlockContent::class.java, emptySet(), "content")

    val alternativeContentAdapter: JsonAdapter<AlternativeBlockContent> =
			moshi.adapter(AlternativeBlockContent::class.java, emptySet(), "alternativeContent")

    override fun fromJson(reader: JsonReader): Block {
        // Each local stays null until its key is read, which lets the construction step tell
        // absent keys apart.
        var action: Action? = null
        var featureId: String? = null
        var id: String? = null
        var theme: Theme? = null
        var title: Title? = null
        var blockTemplateId: String? = null
        var content: BlockContent? = null
        var alternativeContent: AlternativeBlockContent? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The optional keys (0, 4, 6, 7) accept JSON null and store it. The required string
            // and theme keys throw at once on null, naming the key and the reader path.
            when (reader.selectName(options)) {
                0 -> action = actionAdapter.fromJson(reader)
                1 -> featureId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("featureId", "featureId", reader)
                2 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                3 -> theme = themeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("theme", "theme", reader)
                4 -> title = titleAdapter.fromJson(reader)
                5 -> blockTemplateId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("blockTemplateId", "blockTemplateId", reader)
                6 -> content = contentAdapter.fromJson(reader)
                7 -> alternativeContent = alternativeContentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value are skipped so the reader stays aligned on the
                    // next key. Skipping only the name would leave the value to be read as a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional values pass through as null when absent. Arguments are evaluated in order, so
        // the first missing required key among featureId, id, theme and blockTemplateId raises
        // missingProperty.
        return Block(
			action = action,
			featureId = featureId ?: throw Util.missingProperty("featureId", "featureId", reader),
			id = id ?: throw Util.missingProperty("id", "id", reader),
			theme = theme ?: throw Util.missingProperty("theme", "theme", reader),
			title = title,
			blockTemplateId = blockTemplateId ?: throw
            Util.missingProperty("blockTemplateId", "blockTemplateId", reader),
			content = content,
			alternativeContent = alternativeContent
        )
    }

    /**
     * Optional fields go to their delegates even when null, so how a null is written is left to
     * those delegates and the writer.
     */
    override fun toJson(writer: JsonWriter, value_: Block?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)
        writer.name("featureId")
        stringAdapter.toJson(writer, value_.featureId)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("theme")
        themeAdapter.toJson(writer, value_.theme)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("blockTemplateId")
        stringAdapter.toJson(writer, value_.blockTemplateId)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.name("alternativeContent")
        alternativeContentAdapter.toJson(writer, value_.alternativeContent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Block)"
}
