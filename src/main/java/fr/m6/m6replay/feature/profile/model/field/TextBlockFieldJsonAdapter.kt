package fr.m6.m6replay.feature.profile.model.field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import fr.m6.m6replay.feature.profile.model.ProfileScreen

import java.io.IOException
import java.util.EnumSet

/**
 * Moshi adapter for [TextBlockField]. title and screens are required, extraTitle is optional.
 */
class TextBlockFieldJsonAdapter(moshi: Moshi) : JsonAdapter<TextBlockField>() {
    /**
     * The positions here are the indices selectName returns: title 0, extraTitle 1, screens 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "extraTitle", "screens")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "extraTitle")
    private val enumSetOfProfileScreenAdapter: JsonAdapter<EnumSet<ProfileScreen>> =
            moshi.adapter(
                    Types.newParameterizedType(EnumSet::class.java, ProfileScreen::class.java),
                    emptySet(),
                    "screens")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TextBlockField {
        var title: String? = null
        var extraTitle: String? = null
        var screens: EnumSet<ProfileScreen>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> extraTitle = nullableStringAdapter.fromJson(reader)
                2 -> screens = enumSetOfProfileScreenAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("screens", "screens", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TextBlockField(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                extraTitle = extraTitle,
                screens = screens ?: throw Util.missingProperty("screens", "screens", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: TextBlockField?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("extraTitle")
        nullableStringAdapter.toJson(writer, value_.extraTitle)
        writer.name("screens")
        enumSetOfProfileScreenAdapter.toJson(writer, value_.screens)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TextBlockField)"
}
