/*
 * Moshi adapter that maps ShowtimeModel to and from a JSON object with seven keys. toJson writes
 * every key in a fixed order. fromJson matches each name by its index in options, keeps the values
 * in locals and builds the model at the end. Only title must be present and non-null. imageAdapter
 * serves both image and logo, and nullableStringAdapter serves all three optional text fields.
 */
package fr.m6.m6replay.feature.premium.presentation.offer.model

import com.obnomex.component.layout.model.Image
import java.util.Objects
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShowtimeModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShowtimeModel>() {
    /**
     * The position of each name is the index used in fromJson's when, so reordering this list
     * needs matching changes there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("image", "logo", "title", "action", "description", "details", "extraDetails")

    private val imageAdapter: JsonAdapter<Image?> =
        moshi.adapter(Image::class.java, emptySet(), "image")

    private val titleAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val actionAdapter: JsonAdapter<ShowtimeAction?> =
        moshi.adapter(ShowtimeAction::class.java, emptySet(), "action")

    /**
     * This one adapter is shared by description, details and extraDetails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    override fun toJson(writer: JsonWriter, value: ShowtimeModel?) {
        // A null value throws; callers must wrap the adapter in nullSafe to write nulls.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("image")
        imageAdapter.toJson(writer, value!!.image)
        writer.name("logo")
        imageAdapter.toJson(writer, value.logo)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("details")
        nullableStringAdapter.toJson(writer, value.details)
        writer.name("extraDetails")
        nullableStringAdapter.toJson(writer, value.extraDetails)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ShowtimeModel {
        var image: Image? = null
        var logo: Image? = null
        var title: String? = null
        var action: ShowtimeAction? = null
        var description: String? = null
        var details: String? = null
        var extraDetails: String? = null
        reader.beginObject()
        // If a key is repeated, the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> image = imageAdapter.fromJson(reader)
                1 -> logo = imageAdapter.fromJson(reader)
                // For example, {"title": null} fails here with unexpectedNull, while {} gets
                // through the loop and fails with missingProperty when the model is built.
                2 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> action = actionAdapter.fromJson(reader)
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 -> details = nullableStringAdapter.fromJson(reader)
                6 -> extraDetails = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so new server fields
                    // are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any optional key missing from the input stays null in the model.
        return ShowtimeModel(
            image = image,
            logo = logo,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            action = action,
            description = description,
            details = details,
            extraDetails = extraDetails
        )
    }

    /**
     * The argument to buildString is only the initial buffer capacity; the text it builds does not
     * change.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ShowtimeModel").append(')')
    }
}
