/*
 * Converts OfferPageContent to and from a JSON object with two required keys, showtime and
 * sidePictures. Each value goes through an adapter fetched once from the Moshi instance when this
 * adapter is built. Reading fills two nullable locals while it walks the object, skips unknown
 * keys, and builds the data class only after the closing brace. A key that is missing or holds
 * null therefore fails with Moshi's data exception instead of producing a half-filled object.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import fr.m6.m6replay.feature.premium.presentation.offer.model.ShowtimeModel
import fr.m6.m6replay.feature.premium.presentation.offer.model.SidePictureModel

class OfferPageContentJsonAdapter(moshi: Moshi) : JsonAdapter<OfferPageContent>() {
    /**
     * selectName matches each key against this prebuilt list and returns its position: 0 for
     * showtime, 1 for sidePictures, -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("showtime", "sidePictures")

    private val showtimeAdapter: JsonAdapter<ShowtimeModel> =
        moshi.adapter<ShowtimeModel>(ShowtimeModel::class.java, emptySet(), "showtime")

    /**
     * The list type is built with Types.newParameterizedType because a List class literal carries
     * no element type at runtime.
     */
    private val sidePicturesAdapter: JsonAdapter<List<SidePictureModel>> =
        moshi.adapter<List<SidePictureModel>>(Types.newParameterizedType(List::class.java,
                SidePictureModel::class.java), emptySet(), "sidePictures")

    override fun fromJson(reader: JsonReader): OfferPageContent {
        reader.beginObject()
        var showtime: ShowtimeModel? = null
        var sidePictures: List<SidePictureModel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is rejected here. If a key repeats, the later value overwrites
                // the earlier one.
                0 -> showtime = showtimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showtime",
                        "showtime", reader)
                1 -> sidePictures = sidePicturesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sidePictures",
                        "sidePictures", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks catch keys that never appeared at all, which is a different error from the
        // explicit-null checks in the loop.
        return OfferPageContent(
                showtime = showtime ?: throw Util.missingProperty("showtime", "showtime", reader),
                sidePictures = sidePictures ?: throw Util.missingProperty("sidePictures", "sidePictures", reader)
        )
    }

    /**
     * Always writes both keys in the same order they are read, each through the adapter that
     * parsed it.
     */
    override fun toJson(writer: JsonWriter, value_: OfferPageContent?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("showtime")
        showtimeAdapter.toJson(writer, value_.showtime)
        name("sidePictures")
        sidePicturesAdapter.toJson(writer, value_.sidePictures)
        endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("OfferPageContent").append(')')
    }
}
