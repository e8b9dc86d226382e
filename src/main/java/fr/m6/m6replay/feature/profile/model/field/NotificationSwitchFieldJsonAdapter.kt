/*
 * Converts NotificationSwitchField to and from a JSON object with the keys title, extraTitle and
 * screens, using Moshi. The constructor looks up one delegate adapter per property from the given
 * Moshi instance, and every call to fromJson and toJson reuses them. fromJson collects values into
 * locals while walking the object, then checks the required ones before building the field.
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
 * Moshi adapter for [NotificationSwitchField].
 */
class NotificationSwitchFieldJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationSwitchField>() {
    /**
     * The key order fixes the indices selectName returns: 0 for title, 1 for extraTitle, 2 for
     * screens, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "extraTitle", "screens")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "extraTitle")
    /**
     * Requested for the parameterized type EnumSet<ProfileScreen>, so Moshi knows the element
     * type.
     */
    private val enumSetOfProfileScreenAdapter: JsonAdapter<EnumSet<ProfileScreen>> =
        moshi.adapter(
            Types.newParameterizedType(EnumSet::class.java, ProfileScreen::class.java),
            emptySet(), "screens"
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): NotificationSwitchField {
        var title: String? = null
        var extraTitle: String? = null
        var screens: EnumSet<ProfileScreen>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // A JSON null for title fails here at once, with the property name and the
                    // reader's path.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> extraTitle = nullableStringAdapter.fromJson(reader)
                2 -> {
                    screens = enumSetOfProfileScreenAdapter.fromJson(reader)
                    if (screens == null) {
                        throw Util.unexpectedNull("screens", "screens", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra JSON properties
                    // do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws here; when a key repeats, the last value read
        // wins.
        title ?: throw Util.missingProperty("title", "title", reader)
        screens ?: throw Util.missingProperty("screens", "screens", reader)

        return NotificationSwitchField(title, extraTitle, screens)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: NotificationSwitchField?) {
        // A null value throws NullPointerException with this message; the !! below only lets the
        // compiler treat value as non-null.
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
        return "GeneratedJsonAdapter(NotificationSwitchField)"
    }
}
