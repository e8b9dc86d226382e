/*
 * Converts GenderProfileField to and from JSON with Moshi. fromJson reads up to seven named
 * properties into locals and records in an int mask whether "value" was present. It then builds
 * the object through the constructor Kotlin generates for default arguments, which is looked up by
 * reflection once and cached. title, screens, mandatory and storage are required and must not be
 * null, while extraTitle, errorMessage and value may be null or absent. toJson writes all seven
 * names in the same order as the options list.
 */
package fr.m6.m6replay.feature.profile.model.field

import app.profile3.Gender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.sollevia.gigya.model.Profile
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.StorageInfo
import java.lang.reflect.Constructor
import java.util.EnumSet

class GenderProfileFieldJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenderProfileField>() {
    /**
     * selectName returns an index into this list, so branch 5 is storage and 6 is value;
     * reordering the names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "extraTitle",
        "screens",
        "mandatory",
        "errorMessage",
        "storage",
        "value"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )
    /**
     * Shared by extraTitle and errorMessage, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "extraTitle"
    )
    private val enumSetOfProfileScreenAdapter: JsonAdapter<EnumSet<ProfileScreen>> =
        moshi.adapter(
            Types.newParameterizedType(
                EnumSet::class.java,
                ProfileScreen::class.java
            ), emptySet(), "screens"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "mandatory")
    private val storageInfoAdapter: JsonAdapter<StorageInfo> =
        moshi.adapter(StorageInfo::class.java, emptySet(), "storage")
    /**
     * Nullable, so a JSON null under "value" is accepted and kept as null.
     */
    private val nullableGenderAdapter: JsonAdapter<Gender?> = moshi.adapter(
        Gender::class.java,
        emptySet(),
        "value"
    )

    /**
     * Set on the first fromJson call and reused after that; concurrent first calls may each look
     * up the constructor, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<GenderProfileField>? =
        null

    override fun fromJson(reader: JsonReader): GenderProfileField {
        var title: String? = null
        var extraTitle: String? = null
        var screens: EnumSet<ProfileScreen>? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var storage: StorageInfo? = null
        var value: Gender? = null
        // -1 sets every bit, so each parameter that has a default takes it unless its bit is
        // cleared below.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails at once with unexpectedNull, while a missing title
                    // only fails after the loop with missingProperty; screens, mandatory and
                    // storage follow the same split.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                }
                1 -> {
                    extraTitle = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    screens = enumSetOfProfileScreenAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "screens", "screens", reader
                    )
                }
                3 -> {
                    mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mandatory", "mandatory", reader
                    )
                }
                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    // storage has no default in the constructor, so it is required like title.
                    storage = storageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "storage", "storage", reader
                    )
                }
                // value is the seventh constructor parameter, so its bit is 6 (0x40). When "value"
                // is present, even as null, the mask becomes -65 and the parsed value is used;
                // without it the mask stays -1 and the constructor default of null applies.
                6 -> {
                    value = nullableGenderAdapter.fromJson(reader)
                    // Unset the bit for <value> in the iteration mask
                    mask = mask and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list is the seven properties followed by the mask int and
        // DefaultConstructorMarker. It must match GenderProfileField's constructor exactly, or
        // getDeclaredConstructor throws.
        val localConstructor =
            constructorRef ?: GenderProfileField::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                EnumSet::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                StorageInfo::class.java,
                Gender::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Required properties that never appeared raise missingProperty here, after the whole
        // object has been consumed; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            title ?: throw Util.missingProperty("title", "title", reader),
            extraTitle,
            screens ?: throw Util.missingProperty("screens", "screens", reader),
            mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            errorMessage,
            storage ?: throw Util.missingProperty("storage", "storage", reader),
            value,
            mask,
            /* DefaultConstructorMarker */
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: GenderProfileField?) {
        // A null model is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every field under the name fromJson reads, so the output parses back to the same
        // properties with the value bit cleared.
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
        writer.name("storage")
        storageInfoAdapter.toJson(writer, value.storage)
        writer.name("value")
        nullableGenderAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    /**
     * Returns "GeneratedJsonAdapter(GenderProfileField)", built in a buffer sized ahead at 42
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("GenderProfileField").append(')')
    }

}
