/*
 * Reads and writes a ConfirmationCheckboxField as JSON through Moshi, covering title, extraTitle,
 * errorMessage, value and defaultValue. screens and mandatory are fixed inside the class and are
 * never read or written. fromJson fills one local per property and skips unknown keys. It then
 * calls Kotlin's defaults constructor, found by reflection on first use and cached in
 * constructorRef, with a mask that records whether value was supplied. toJson emits the five
 * properties in the order of the options table.
 */
package fr.m6.m6replay.feature.profile.model.field

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfirmationCheckboxFieldJsonAdapter(moshi: Moshi) : JsonAdapter<ConfirmationCheckboxField>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson use it
     * directly, so the two must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "title",
            "extraTitle",
            "errorMessage",
            "value",
            "defaultValue")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(),
            "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(),
            "extraTitle")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "value")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "defaultValue")
    /**
     * Filled on the first fromJson call; a second thread racing the first finds an equivalent
     * constructor, so either result works.
     */
    @Volatile
    @Suppress("DEPRECATION_ERROR")
    private var constructorRef: Constructor<ConfirmationCheckboxField>? =
            null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ConfirmationCheckboxField)"
    }

    override fun fromJson(reader: JsonReader): ConfirmationCheckboxField {
        var title: String? = null
        var extraTitle: String? = null
        var errorMessage: String? = null
        var value: Boolean? = null
        var defaultValue: Boolean? = null
        // Only value has a default in the constructor, at parameter index 3, so bit 3 is the bit
        // that counts: reading value turns the mask into 0xfffffff7 and the parsed value (even
        // null) is used, and otherwise the default null applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected here; an absent title is reported after the
                // loop by missingProperty.
                0 -> title =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                                "title", reader)
                1 -> extraTitle =
                        nullableStringAdapter.fromJson(reader)
                2 -> errorMessage =
                        nullableStringAdapter.fromJson(reader)
                3 -> {
                    value = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0.and(0xfffffff7.toInt())
                }
                4 -> defaultValue =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultValue",
                                "defaultValue", reader)
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ConfirmationCheckboxField> =
                this.constructorRef ?: ConfirmationCheckboxField::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaPrimitiveType,
                        Integer::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // defaultValue has no default in the class, so a missing key throws instead of falling
        // back.
        return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                extraTitle,
                errorMessage,
                value,
                defaultValue ?: throw Util.missingProperty("defaultValue", "defaultValue",
                        reader),
                mask0,
                /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: ConfirmationCheckboxField?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("extraTitle")
        nullableStringAdapter.toJson(writer, value.extraTitle)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        // value is written even when null, and it then appears or not according to the writer's
        // serializeNulls setting.
        writer.name("value")
        nullableBooleanAdapter.toJson(writer, value.value)
        writer.name("defaultValue")
        booleanAdapter.toJson(writer, value.defaultValue)
        writer.endObject()
    }
}
