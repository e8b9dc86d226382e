/*
 * Reads and writes PasswordDisplayField as a JSON object holding title, extraTitle and screens,
 * through Moshi. Delegate adapters for String, nullable String and EnumSet<ProfileScreen> are
 * fetched once when the adapter is built and shared by both directions. Parsing accepts the keys
 * in any order and ignores unknown ones; writing always emits them in the order title, extraTitle,
 * screens.
 */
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
import java.util.Objects

/**
 * Moshi adapter for [PasswordDisplayField].
 */
class PasswordDisplayFieldJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordDisplayField>() {
    /**
     * selectName returns the position of the matched key in this list, which the when branches in
     * fromJson rely on.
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
    override fun fromJson(reader: JsonReader): PasswordDisplayField {
        var title: String? = null
        var extraTitle: String? = null
        // These start as null so that a key missing from the JSON can be detected after the loop.
        var screens: EnumSet<ProfileScreen>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // A JSON null for title is rejected rather than stored.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                // Only extraTitle may be null, either from a JSON null or from the key being
                // absent.
                1 -> extraTitle = nullableStringAdapter.fromJson(reader)
                2 -> {
                    screens = enumSetOfProfileScreenAdapter.fromJson(reader)
                    // An explicit JSON null for screens is rejected, just as for title.
                    if (screens == null) {
                        throw Util.unexpectedNull("screens", "screens", reader)
                    }
                }
                -1 -> {
                    // Both the name and its value must be consumed so the reader stays positioned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        title ?: throw Util.missingProperty("title", "title", reader)
        // For example {"title":"x"} with no screens key ends here with a missing-property error.
        screens ?: throw Util.missingProperty("screens", "screens", reader)

        return PasswordDisplayField(title, extraTitle, screens)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PasswordDisplayField?) {
        // Non-null values only; a null value throws NullPointerException with this message.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        value!!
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
        return "GeneratedJsonAdapter(PasswordDisplayField)"
    }
}
