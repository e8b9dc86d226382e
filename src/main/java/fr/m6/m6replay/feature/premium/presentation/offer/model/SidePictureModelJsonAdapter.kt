/*
 * Moshi adapter for SidePictureModel. Every field is optional, so fromJson does not fail on
 * missing or null keys, only on malformed JSON or values that the inner adapters reject. toJson
 * writes all five keys in a fixed order. One Image adapter serves image and logo, and one nullable
 * String adapter serves title, extraTitle and description.
 */
package fr.m6.m6replay.feature.premium.presentation.offer.model

import com.obnomex.component.layout.model.Image
import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SidePictureModelJsonAdapter(moshi: Moshi) : JsonAdapter<SidePictureModel>() {
    /**
     * These indexes drive the when in fromJson and must stay in step with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("image", "logo", "title", "extraTitle", "description")

    private val imageAdapter: JsonAdapter<Image?> =
        moshi.adapter(Image::class.java, emptySet(), "image")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun toJson(writer: JsonWriter, value: SidePictureModel?) {
        // Writing a null model throws unless the adapter is wrapped in nullSafe.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("image")
        imageAdapter.toJson(writer, value!!.image)
        writer.name("logo")
        imageAdapter.toJson(writer, value.logo)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("extraTitle")
        stringAdapter.toJson(writer, value.extraTitle)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SidePictureModel {
        var image: Image? = null
        var logo: Image? = null
        var title: String? = null
        var extraTitle: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> image = imageAdapter.fromJson(reader)
                1 -> logo = imageAdapter.fromJson(reader)
                // Unlike ShowtimeModel's title, a null or missing title is accepted here.
                2 -> title = stringAdapter.fromJson(reader)
                3 -> extraTitle = stringAdapter.fromJson(reader)
                4 -> description = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the input leave their fields null; for example, {"title":"x"} yields a
        // model with only title set.
        return SidePictureModel(
            image = image,
            logo = logo,
            title = title,
            extraTitle = extraTitle,
            description = description
        )
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SidePictureModel").append(')')
    }
}
