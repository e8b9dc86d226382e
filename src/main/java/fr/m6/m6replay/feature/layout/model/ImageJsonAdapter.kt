/*
 * Reads and writes Image as a JSON object keyed caption, id and ratio. The string fields share one
 * adapter. ratio uses a Float adapter that Moshi looks up together with the StringRatio qualifier,
 * so the adapter registered for that qualifier controls ratio's JSON form in both directions.
 * fromJson accepts fields in any order and skips unknown keys. It builds the Image only when all
 * three fields are present and non-null.
 */
package fr.m6.m6replay.feature.layout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.layout.adapter.StringRatio

class ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Image>() {

    private val options: JsonReader.Options = JsonReader.Options.of("caption", "id", "ratio")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "caption")

    // The qualifier annotations are read back from this field by name.
    @field:StringRatio
    private val floatAtStringRatioAdapter: JsonAdapter<Float> =
            moshi.adapter(Float::class.java, Types.getFieldJsonQualifierAnnotations(ImageJsonAdapter::class.java,
            "floatAtStringRatioAdapter"), "ratio")

    override fun toString(): String = "GeneratedJsonAdapter(Image)"

    override fun fromJson(reader: JsonReader): Image? {
        reader.beginObject()
        var _caption: String? = null
        var _id: String? = null
        var _ratio: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _caption = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("caption", "caption", reader)
                1 -> _id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                // If the qualified adapter yields null, reading fails with unexpectedNull instead
                // of falling back to a default ratio.
                2 -> _ratio = floatAtStringRatioAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ratio", "ratio", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only after endObject. A JSON object lacking ratio therefore
        // throws missingProperty for ratio even though caption and id were already read.
        return Image(
                caption = _caption ?: throw Util.missingProperty("caption", "caption", reader),
                id = _id ?: throw Util.missingProperty("id", "id", reader),
                ratio = _ratio ?: throw Util.missingProperty("ratio", "ratio", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Image?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        stringAdapter.toJson(writer, value.caption)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("ratio")
        // Writing goes through the same qualified adapter as reading, so the qualifier also
        // governs how ratio is written.
        floatAtStringRatioAdapter.toJson(writer, value.ratio)
        writer.endObject()
    }
}
