/*
 * Converts EmailInputField to and from JSON with Moshi. fromJson reads up to five named properties
 * into locals and keeps an int mask that records whether "value" appeared. It then builds the
 * object through the constructor Kotlin generates for default arguments, which is found by
 * reflection once and cached in constructorRef. toJson writes the same five names in a fixed
 * order. The sub-adapters are made once from the Moshi passed in and reused on every call.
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

class EmailInputFieldJsonAdapter(moshi: Moshi) :
    JsonAdapter<EmailInputField>() {
    /**
     * selectName returns an index into this list, so 0 is title and 4 is value, and the when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "extraTitle", "screens", "mandatory", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )
    /**
     * One instance serves both extraTitle and value in both directions, since both are nullable
     * strings.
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
    /**
     * Filled on the first fromJson call and reused after that; two threads racing on that first
     * call may each look the constructor up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<EmailInputField>? =
        null

    override fun fromJson(reader: JsonReader): EmailInputField {
        var title: String? = null
        var extraTitle: String? = null
        var screens: EnumSet<ProfileScreen>? = null
        var mandatory: Boolean? = null
        var value: String? = null
        // Starts with every bit set, which the generated constructor reads as "use the default"
        // for each parameter that has one.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for title fails here with unexpectedNull, while an
                    // absent title is only caught after the loop by missingProperty.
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
                // Bit 4 (0x10) matches value being the fifth constructor parameter; for example
                // {"value":null} turns the mask into -17, so the explicit null is passed, while
                // leaving value out keeps the mask at -1 and the default applies.
                4 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    // Unset the bit for <value> in the iteration mask
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The lookup asks for the five properties plus the mask int and DefaultConstructorMarker,
        // the shape Kotlin emits for a constructor with default arguments; a mismatch with
        // EmailInputField's constructor makes getDeclaredConstructor throw.
        val localConstructor: Constructor<EmailInputField> =
            this.constructorRef ?: EmailInputField::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                EnumSet::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // title, screens and mandatory must have been read by now or missingProperty is thrown,
        // and the trailing null fills the marker slot.
        return localConstructor.newInstance(
            title ?: throw Util.missingProperty("title", "title", reader),
            extraTitle,
            screens ?: throw Util.missingProperty("screens", "screens", reader),
            mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            value,
            mask,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: EmailInputField?) {
        // A null model is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes each property under the name fromJson reads, so the output reads back with the
        // value bit cleared.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("extraTitle")
        nullableStringAdapter.toJson(writer, value.extraTitle)
        writer.name("screens")
        enumSetOfProfileScreenAdapter.toJson(writer, value.screens)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.mandatory)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("EmailInputField").append(')')
    }
}
