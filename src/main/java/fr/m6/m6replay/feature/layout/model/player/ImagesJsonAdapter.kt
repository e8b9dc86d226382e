/*
 * Reads and writes Images as a JSON object with the keys jingle, ad_jingle and ad_slate, and hands
 * each value to the Image adapter obtained from Moshi. Every key is optional: fromJson leaves a
 * field null when its key is absent or holds null, and skips keys it does not know.
 */
package fr.m6.m6replay.feature.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import fr.m6.m6replay.feature.layout.model.Image

class ImagesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Images>() {
    /**
     * selectName returns the indexes 0, 1 and 2 in this key order, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("jingle", "ad_jingle", "ad_slate")
    private val nullableImageAdapter: JsonAdapter<Image?> =
        moshi.adapter(Image::class.java, emptySet(), "jingle")

    override fun toString(): String = "GeneratedJsonAdapter(Images)"

    override fun fromJson(reader: JsonReader): Images {
        reader.beginObject()
        var jingle: Image? = null
        var adJingle: Image? = null
        var adSlate: Image? = null
        // A repeated key overwrites the earlier value, so its last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> jingle = nullableImageAdapter.fromJson(reader)
                1 -> adJingle = nullableImageAdapter.fromJson(reader)
                2 -> adSlate = nullableImageAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Images(jingle = jingle, adJingle = adJingle, adSlate = adSlate)
    }

    override fun toJson(writer: JsonWriter, value: Images?) {
        val nonNullValue: Images =
            requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        // All three names are written whatever their values, and a null field is passed to the
        // nullable adapter.
        writer.beginObject()
        writer.name("jingle")
        nullableImageAdapter.toJson(writer, nonNullValue.jingle)
        writer.name("ad_jingle")
        nullableImageAdapter.toJson(writer, nonNullValue.adJingle)
        writer.name("ad_slate")
        nullableImageAdapter.toJson(writer, nonNullValue.adSlate)
        writer.endObject()
    }
}
