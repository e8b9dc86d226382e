/*
 * Reads and writes a CheckboxProfileField as a JSON object of nine named properties through Moshi.
 * fromJson walks the object once, matching each name against the options table and handing its
 * value to one of the delegate adapters held as fields, and it skips unknown names. After the loop
 * it checks the required properties. It then builds the instance through Kotlin's synthetic
 * defaults constructor, which is looked up by reflection once and cached in constructorRef,
 * passing a bit mask that records whether invert and value were absent. toJson writes every
 * property in one fixed order.
 */
package fr.m6.m6replay.feature.profile.model.field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.StorageInfo
import java.lang.reflect.Constructor
import java.util.EnumSet

class CheckboxProfileFieldJsonAdapter(moshi: Moshi) : JsonAdapter<CheckboxProfileField>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson use those
     * positions directly, so reordering names here without renumbering the branches would send
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "title",
            "extraTitle",
            "screens",
            "mandatory",
            "errorMessage",
            "storage",
            "defaultValue",
            "invert",
            "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(),
            "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(),
            "extraTitle")
    private val enumSetOfProfileScreenAdapter: JsonAdapter<EnumSet<ProfileScreen>> = moshi.adapter(
            Types.newParameterizedType(EnumSet::class.java, ProfileScreen::class.java),
            emptySet(),
            "screens")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "mandatory")
    private val storageInfoAdapter: JsonAdapter<StorageInfo> = moshi.adapter(
            StorageInfo::class.java,
            emptySet(),
            "storage")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "value")
    @Volatile
    @Suppress("DEPRECATION_ERROR")
    private var constructorRef: Constructor<CheckboxProfileField>? =
            null

    override fun toString(): String {
        return "GeneratedJsonAdapter(CheckboxProfileField)"
    }

    override fun fromJson(reader: JsonReader): CheckboxProfileField {
        // Each local stays null until its key is seen, which is how the checks after the loop tell
        // an absent key from a present one; invert starts false only as a placeholder that the
        // constructor replaces while its mask bit stays set.
        var title: String? = null
        var extraTitle: String? = null
        var screens: EnumSet<ProfileScreen>? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var storage: StorageInfo? = null
        var defaultValue: Boolean? = null
        var invert = false
        var value: Boolean? = null
        // With all 32 bits set, every defaulted parameter takes its default; reading a key clears
        // the bit at that parameter's position in the constructor (invert is 7, value is 8).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null property fails here with unexpectedNull,
                // whereas an absent key is only caught after the loop by missingProperty; a
                // repeated key overwrites the local, so its last occurrence wins.
                0 -> title =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                                "title", reader)
                1 -> extraTitle =
                        nullableStringAdapter.fromJson(reader)
                2 -> screens =
                        enumSetOfProfileScreenAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                "screens", "screens", reader)
                3 -> mandatory =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
                                "mandatory", reader)
                4 -> errorMessage =
                        nullableStringAdapter.fromJson(reader)
                5 -> storage =
                        storageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storage",
                                "storage", reader)
                6 -> defaultValue =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultValue",
                                "defaultValue", reader)
                7 -> {
                    invert = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invert",
                            "invert", reader)
                    // Clearing bit 7 (0x80) makes the constructor keep the parsed invert; with
                    // both invert and value present the mask ends as 0xfffffe7f.
                    mask0 = mask0.and(0xffffff7f.toInt())
                }
                8 -> {
                    // A JSON null still counts as supplied: bit 8 (0x100) is cleared, so the null
                    // is passed on rather than replaced by the default.
                    value = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0.and(0xfffffeff.toInt())
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<CheckboxProfileField> =
                this.constructorRef ?: CheckboxProfileField::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        EnumSet::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        StorageInfo::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaObjectType,
                        Integer::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Arguments follow the constructor's parameter order, then the mask and a null marker; the
        // required checks run in argument order, so when several keys are missing only the first
        // one's error is thrown.
        return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                extraTitle,
                screens ?: throw Util.missingProperty("screens", "screens", reader),
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                errorMessage,
                storage ?: throw Util.missingProperty("storage", "storage", reader),
                defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue",
                        reader),
                invert,
                value,
                mask0,
                /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Writes the properties in the order of the options table; whether a null extraTitle,
     * errorMessage or value appears as JSON null depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: CheckboxProfileField?) {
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
        writer.name("storage")
        storageInfoAdapter.toJson(writer, value.storage)
        writer.name("defaultValue")
        booleanAdapter.toJson(writer, value.defaultValue)
        writer.name("invert")
        booleanAdapter.toJson(writer, value.invert)
        writer.name("value")
        nullableBooleanAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
