/*
 * Converts JSON objects to and from PasswordInputField. Reading walks the object's keys once and
 * matches each against a fixed option list. Each value is decoded with a type-specific delegate
 * adapter into a local variable, and a bit mask records whether "value" was present. The instance
 * is then built through a cached reflective constructor that takes that mask. Writing emits the
 * six properties in a fixed order using the same delegates.
 */
package fr.m6.m6replay.feature.profile.model.field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import java.lang.reflect.Constructor
import java.util.EnumSet

class PasswordInputFieldJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordInputField>() {

    /**
     * selectName returns the index of a name in this list, so the numbered branches in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title", "extraTitle", "screens", "mandatory", "errorMessage",
            "value"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "title"
    )
    /**
     * Shared by extraTitle, errorMessage and value; unlike stringAdapter, a null result from it is
     * accepted as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "extraTitle"
    )
    private val enumSetOfProfileScreenAdapter: JsonAdapter<EnumSet<ProfileScreen>> =
        moshi.adapter<EnumSet<ProfileScreen>>(Types.newParameterizedType(EnumSet::class.java, ProfileScreen::class.java), emptySet(), "screens")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "mandatory"
    )
    /**
     * Holds the default-arguments constructor once it has been looked up. It is volatile so a
     * lookup done on one thread is visible to others; a concurrent first call simply repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PasswordInputField>? = null

    override fun fromJson(reader: JsonReader): PasswordInputField {
        var title: String? = null
        var extraTitle: String? = null
        var screens: EnumSet<ProfileScreen>? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var value: String? = null
        // All bits start set, which means every defaultable parameter uses its default; only the
        // bits cleared below mark parameters supplied from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options is consumed together with its value, so the reader
                    // stays positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A title that is present but null fails here; a title that is absent is only
                    // caught when the constructor arguments are built.
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> extraTitle = nullableStringAdapter.fromJson(reader)
                2 -> screens = enumSetOfProfileScreenAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("screens", "screens", reader)
                3 -> {
                    mandatory = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                }
                4 -> errorMessage = nullableStringAdapter.fromJson(reader)
                5 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 5 tells the default-args constructor that "value" was provided
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()

        // The parameters mirror the class's constructor plus a trailing Int mask and the marker
        // type, which selects the synthetic constructor that applies Kotlin defaults.
        val localConstructor = constructorRef ?:
            PasswordInputField::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                EnumSet::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Example: with no "value" key, mask0 stays -1, so the constructor ignores the null passed
        // for value and uses the declared default. The final null fills the marker parameter.
        return localConstructor.newInstance(
            title
                ?: throw Util.missingProperty("title", "title", reader),
            extraTitle,
            screens
                ?: throw Util.missingProperty("screens", "screens", reader),
            mandatory
                ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            errorMessage,
            value,
            mask0,
            null
        )
    }

    /**
     * Writes every property, including nulls; the writer may drop those depending on its
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: PasswordInputField?) {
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
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.mandatory)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PasswordInputField)"
    }
}
