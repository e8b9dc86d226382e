/*
 * Converts ContentRatingLock.Attributes to and from a JSON object with two required strings. They
 * are stored under the snake_case keys from_title and until_title, which map to the properties
 * fromTitle and untilTitle. Both keys share one String adapter. Reading collects them into locals
 * in any order and builds the value after the object closes, while writing always emits from_title
 * and then until_title.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.obnomex.component.layout.model.Target.Lock.ContentRatingLock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Target_Lock_ContentRatingLock_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContentRatingLock.Attributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("from_title", "until_title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fromTitle")

    override fun fromJson(reader: JsonReader): ContentRatingLock.Attributes {
        var fromTitle: String? = null
        var untilTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"from_title":"A","until_title":"B"} this yields Attributes(fromTitle = "A",
                // untilTitle = "B").
                0 -> fromTitle = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("fromTitle", "from_title", reader)
                1 -> untilTitle = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("untilTitle", "until_title", reader)
                -1 -> {
                    // Unknown keys end up here and are discarded, including camelCase forms such
                    // as fromTitle.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContentRatingLock.Attributes(
            fromTitle = fromTitle ?: throw Util.missingProperty("fromTitle", "from_title", reader),
            untilTitle = untilTitle ?: throw Util.missingProperty("untilTitle", "until_title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ContentRatingLock.Attributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from_title")
        stringAdapter.toJson(writer, value.fromTitle)
        writer.name("until_title")
        stringAdapter.toJson(writer, value.untilTitle)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.ContentRatingLock.Attributes)"
}
