/*
 * Converts TextBlockField to and from a JSON object with the keys title, extraTitle and screens,
 * handing each value to an adapter obtained from Moshi. fromJson collects the values into local
 * nullables while walking the object, then builds the field after endObject. It throws when title
 * or screens is absent or explicitly null, while extraTitle may be null or missing. toJson writes
 * the three names in a fixed order and rejects a null field.
 */
package fr.m6.m6replay.feature.profile.model.field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import fr.m6.m6replay.feature.profile.model.ProfileScreen

import java.util.EnumSet

class TextBlockFieldJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TextBlockField>() {

    /**
     * selectName returns a position in this list, so the cases 0, 1 and 2 in fromJson depend on
     * this exact order.
     */
    private val options = JsonReader.Options.of(
        "title",
        "extraTitle",
        "screens"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "extraTitle")

    /**
     * Builds the parameterized type EnumSet<ProfileScreen> so Moshi can resolve an adapter for the
     * set with its element type.
     */
    @Suppress("UNCHECKED_CAST")
    private val enumSetOfProfileScreenAdapter = moshi.adapter<EnumSet<ProfileScreen>>(
        Types.newParameterizedType(
            EnumSet::class.java,
            ProfileScreen::class.java
        ), emptySet(), "screens"
    ) as JsonAdapter<EnumSet<ProfileScreen>>

    override fun fromJson(reader: JsonReader): TextBlockField {
        var title: String? = null
        var extraTitle: String? = null
        var screens: EnumSet<ProfileScreen>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for title fails here with unexpectedNull, whereas a title key that
                // never appears fails later with missingProperty.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> extraTitle = nullableStringAdapter.fromJson(reader)
                2 -> screens = enumSetOfProfileScreenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screens", "screens", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, because each match simply reassigns the local.
        return TextBlockField(
            title ?: throw Util.missingProperty("title", "title", reader),
            extraTitle,
            screens ?: throw Util.missingProperty("screens", "screens", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TextBlockField?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("extraTitle")
        nullableStringAdapter.toJson(writer, value.extraTitle)
        writer.name("screens")
        enumSetOfProfileScreenAdapter.toJson(writer, value.screens)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TextBlockField)"
    }
}
