/*
 * Maps ContentAdvisory to and from a JSON object with the keys title, description and pictos, all
 * optional. Every field starts as null and stays null when its key is absent, so fromJson never
 * rejects missing keys. An empty object {} yields ContentAdvisory(null, null, null).
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContentAdvisoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentAdvisory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "pictos")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Types.newParameterizedType builds the full List-of-Icon type, so Moshi resolves an adapter
     * for Icon elements instead of a raw List.
     */
    private val pictosAdapter: JsonAdapter<List<Icon?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Icon::class.java), emptySet(), "pictos")

    override fun fromJson(reader: JsonReader): ContentAdvisory {
        reader.beginObject()
        var title: String? = null
        var description: String? = null
        var pictos: List<Icon?>? = null

        while (reader.hasNext()) {
            // No branch throws on null, because every property of ContentAdvisory is nullable.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> description = stringAdapter.fromJson(reader)
                2 -> pictos = pictosAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are skipped together with their values, including whole
                    // nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return ContentAdvisory(title, description, pictos)
    }

    override fun toJson(writer: JsonWriter, value: ContentAdvisory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("pictos")
        pictosAdapter.toJson(writer, value.pictos)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContentAdvisory)"
}
