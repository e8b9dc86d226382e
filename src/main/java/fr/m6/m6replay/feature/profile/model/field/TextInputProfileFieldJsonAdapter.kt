/*
 * Converts TextInputProfileField objects to and from JSON objects with Moshi. The constructor
 * builds one delegate adapter for each value type. fromJson reads keys in any order into locals
 * and then calls the class's default-argument constructor. toJson writes every property back under
 * the same nine names. The reflective constructor lookup is done once and shared across calls
 * through constructorRef.
 */
package fr.m6.m6replay.feature.profile.model.field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.Types.getFieldJsonQualifierAnnotations
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import fr.m6.m6replay.feature.profile.adapter.IntInputType
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.StorageInfo
import java.lang.reflect.Constructor
import java.util.EnumSet

class TextInputProfileFieldJsonAdapter(moshi: Moshi) : JsonAdapter<TextInputProfileField>() {
    /**
     * The order of names matters because selectName returns the index of the matched name and the
     * branches in fromJson are keyed on these indices, so inserting a name shifts every case after
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "extraTitle", "screens",
        "mandatory", "errorMessage", "storage", "value", "inputType", "regex")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Shared by extraTitle, errorMessage, value and regex, which all accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "extraTitle")

    private val enumSetOfProfileScreenAdapter: JsonAdapter<EnumSet<ProfileScreen>> =
        moshi.adapter(Types.newParameterizedType(EnumSet::class.java, ProfileScreen::class.java),
        emptySet(), "screens")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "mandatory")

    private val storageInfoAdapter: JsonAdapter<StorageInfo> = moshi.adapter(StorageInfo::class.java,
        emptySet(), "storage")

    /**
     * getFieldJsonQualifierAnnotations reads the annotations of the field named
     * "intAtIntInputTypeAdapter" on this class, so this annotation selects the qualified Int
     * adapter, and renaming the field without changing that string breaks the lookup.
     */
    @field:IntInputType
    private val intAtIntInputTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        getFieldJsonQualifierAnnotations(TextInputProfileFieldJsonAdapter::class.java,
        "intAtIntInputTypeAdapter"), "inputType")

    /**
     * Filled on the first fromJson call and reused by later calls instead of looking the
     * constructor up again.
     */
    @Volatile
    private var constructorRef: Constructor<TextInputProfileField>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("TextInputProfileField")
        append(')')
    }

    override fun fromJson(reader: JsonReader): TextInputProfileField {
        var title: String? = null
        var extraTitle: String? = null
        var screens: EnumSet<ProfileScreen>? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var storage: StorageInfo? = null
        var value: String? = null
        var inputType: Int? = null
        var regex: String? = null

        // Starts with every bit set. When "value" is present, -1 and 0xFFFFFFBF gives -65, which
        // clears only bit 6 (0x40).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped. A repeated key overwrites the value read
            // earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // A JSON null for a required property fails here with unexpectedNull, while an
                    // absent key fails later with missingProperty.
                    if (title == null) {
                        throw unexpectedNull("title", "title", reader)
                    }
                }
                1 -> extraTitle = nullableStringAdapter.fromJson(reader)
                2 -> {
                    screens = enumSetOfProfileScreenAdapter.fromJson(reader)
                    if (screens == null) {
                        throw unexpectedNull("screens", "screens", reader)
                    }
                }
                3 -> mandatory = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("mandatory", "mandatory", reader)
                4 -> errorMessage = nullableStringAdapter.fromJson(reader)
                5 -> {
                    storage = storageInfoAdapter.fromJson(reader)
                    if (storage == null) {
                        throw unexpectedNull("storage", "storage", reader)
                    }
                }
                6 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    // Clear the default bit of "value" so the constructor keeps the value read here
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> inputType = intAtIntInputTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("inputType", "inputType", reader)
                8 -> regex = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Targets the constructor that takes the nine properties plus an Int mask and a marker
        // argument. These parameter types must match the class's declared constructor exactly, or
        // getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor = constructorRef ?:
            TextInputProfileField::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                EnumSet::class.java,
                Boolean::class.java,
                String::class.java,
                StorageInfo::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { constructorRef = this }

        // Arguments follow declaration order. For example, a body holding only title, screens,
        // mandatory, storage and inputType passes null for extraTitle, errorMessage, value and
        // regex, with mask0 still -1.
        return localConstructor.newInstance(
            title ?: throw missingProperty("title", "title", reader),
            extraTitle,
            screens ?: throw missingProperty("screens", "screens", reader),
            mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
            errorMessage,
            storage ?: throw missingProperty("storage", "storage", reader),
            value,
            inputType ?: throw missingProperty("inputType", "inputType", reader),
            regex,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: TextInputProfileField?) {
        // Callers must wrap the adapter with nullSafe() to write null, because this method only
        // writes a non-null object.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Always writes all nine names in this fixed order. Null values for nullable properties
        // are passed to the writer's own null handling.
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
        nullableStringAdapter.toJson(writer, value.value)

        writer.name("inputType")
        intAtIntInputTypeAdapter.toJson(writer, value.inputType)

        writer.name("regex")
        nullableStringAdapter.toJson(writer, value.regex)
        writer.endObject()
    }
}
