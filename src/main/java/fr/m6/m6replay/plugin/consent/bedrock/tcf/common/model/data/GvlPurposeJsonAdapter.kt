/*
 * Reads and writes GvlPurpose as a JSON object, matching keys through a fixed options table and
 * passing each value to shared Moshi adapters for Int, String and Boolean. fromJson gathers fields
 * in local variables and uses a bit mask to record which of the two defaulted flags were present.
 * If both were present, it calls the primary constructor; otherwise it calls the Kotlin
 * default-arguments constructor through reflection with that mask, so absent flags become true.
 * That constructor is looked up once and kept in a shared field, and toJson writes all six keys in
 * declaration order.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GvlPurposeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GvlPurpose>() {
    /**
     * The order of these keys sets the indexes that selectName returns, so the when branches 0 to
     * 5 in fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "descriptionLegal",
        "consentable",
        "rightToObject",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "id",
    )

    /**
     * One adapter serves name, description and descriptionLegal; the name argument only labels
     * lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    /**
     * One adapter serves both consentable and rightToObject.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "consentable",
    )

    @Volatile
    private var constructorRef: Constructor<GvlPurpose>? = null

    /**
     * Unknown keys are skipped and a repeated key keeps its last value. A key present with JSON
     * null throws unexpectedNull at once, while a required key that never appears throws
     * missingProperty after the object closes.
     */
    override fun fromJson(reader: JsonReader): GvlPurpose {
        reader.beginObject()

        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var descriptionLegal: String? = null
        var consentable: Boolean = false
        var rightToObject: Boolean = false
        // Starts with all 32 bits set; bits 4 and 5 match the parameter positions of consentable
        // and rightToObject and are cleared when those keys are read, so a bit still set means the
        // declared default applies.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader,
                )

                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader,
                )

                3 -> descriptionLegal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "descriptionLegal",
                    "descriptionLegal",
                    reader,
                )

                4 -> {
                    consentable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "consentable",
                        "consentable",
                        reader,
                    )
                    // Clears bit 4 (0x10); for example, 0xFFFFFFFF becomes 0xFFFFFFEF.
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    rightToObject = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rightToObject",
                        "rightToObject",
                        reader,
                    )
                    mask = mask and 0x20.inv()
                }
            }
        }

        reader.endObject()

        // Both defaulted properties were read: no defaults needed, use the primary constructor
        if (mask == 0xFFFFFFCF.toInt()) {
            // Reached only when mask equals 0xFFFFFFCF, which is 0xFFFFFFFF with 0x10 and 0x20
            // both cleared, so both flag values came from the JSON.
            return GvlPurpose(
                id = id ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader,
                ),
                name = name ?: throw Util.missingProperty(
                    "name",
                    "name",
                    reader,
                ),
                description = description ?: throw Util.missingProperty(
                    "description",
                    "description",
                    reader,
                ),
                descriptionLegal = descriptionLegal ?: throw Util.missingProperty(
                    "descriptionLegal",
                    "descriptionLegal",
                    reader,
                ),
                consentable = consentable,
                rightToObject = rightToObject,
            )
        }

        // The parameter list is the six properties plus an Int mask and the marker type, which
        // matches the constructor Kotlin defines for default argument values.
        val localConstructor: Constructor<GvlPurpose> = constructorRef ?: GvlPurpose::class.java
            .getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            .also { constructorRef = it }

        // For example, if only consentable is present, mask is 0xFFFFFFEF; bit 5 is still set, so
        // rightToObject gets its default true and the local false is not used. The trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty(
                "id",
                "id",
                reader,
            ),
            name ?: throw Util.missingProperty(
                "name",
                "name",
                reader,
            ),
            description ?: throw Util.missingProperty(
                "description",
                "description",
                reader,
            ),
            descriptionLegal ?: throw Util.missingProperty(
                "descriptionLegal",
                "descriptionLegal",
                reader,
            ),
            consentable,
            rightToObject,
            mask,
            null,
        )
    }

    /**
     * A null value throws NullPointerException, and both flags are written even when they equal
     * their defaults, so every key appears in the output.
     */
    override fun toJson(writer: JsonWriter, value: GvlPurpose?) {
        val source = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, source.id)
        writer.name("name")
        stringAdapter.toJson(writer, source.name)
        writer.name("description")
        stringAdapter.toJson(writer, source.description)
        writer.name("descriptionLegal")
        stringAdapter.toJson(writer, source.descriptionLegal)
        writer.name("consentable")
        booleanAdapter.toJson(writer, source.consentable)
        writer.name("rightToObject")
        booleanAdapter.toJson(writer, source.rightToObject)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapted type.
     */
    override fun toString(): String = "GeneratedJsonAdapter(GvlPurpose)"
}
