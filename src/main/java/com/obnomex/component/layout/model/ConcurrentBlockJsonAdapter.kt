/*
 * Reads and writes ConcurrentBlock as a JSON object with keys id, title, image, content and
 * analytics, passing each value to an adapter taken from the Moshi instance at construction.
 * fromJson collects the fields into local nullable variables in any key order, then builds the
 * object. id and title are required and non-null, while the other three may be absent or null.
 * toJson writes all five keys in a fixed order.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConcurrentBlockJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConcurrentBlock>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "image", "content", "analytics")
    /**
     * One String adapter serves both id and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val imageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(), "image")
    private val contentAdapter: JsonAdapter<ConcurrentBlockContent?> = moshi.adapter(ConcurrentBlockContent::class.java, emptySet(), "content")
    private val analyticsAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(), "analytics")

    override fun fromJson(reader: JsonReader): ConcurrentBlock {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var image: Image? = null
        var content: ConcurrentBlockContent? = null
        var analytics: Bag? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName returns the key's position in options, so 0 is id, 1 is title and so
                // on; a repeated key overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                // For image, content and analytics, a null value and a missing key both leave the
                // field null.
                2 -> image = imageAdapter.fromJson(reader)
                3 -> content = contentAdapter.fromJson(reader)
                4 -> analytics = analyticsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"title": "A"} the loop ends with id still null, so construction throws a
        // missing-property JsonDataException for id.
        return ConcurrentBlock(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            image = image,
            content = content,
            analytics = analytics
        )
    }

    override fun toJson(writer: JsonWriter, value: ConcurrentBlock?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("image")
        imageAdapter.toJson(writer, value.image)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.name("analytics")
        analyticsAdapter.toJson(writer, value.analytics)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConcurrentBlock)"
}
