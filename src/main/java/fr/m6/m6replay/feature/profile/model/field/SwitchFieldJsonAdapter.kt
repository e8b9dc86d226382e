/*
 * Converts JSON objects to and from SwitchField. fromJson reads each key once, routes it by its
 * index in options to a delegate adapter, and collects the results in nullable locals. Five keys
 * are required; each fails either on an explicit null or, if absent, when the constructor
 * arguments are checked. Only "value" has a default, which is tracked through a bit mask handed to
 * a cached reflective constructor. toJson writes all eight properties in a fixed order with the
 * same delegates.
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

class SwitchFieldJsonAdapter(moshi: Moshi) : JsonAdapter<SwitchField>() {

    /**
     * The branch indexes in fromJson follow this order. Separately, value is the seventh
     * constructor parameter, so its mask bit is 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title", "extraTitle", "screens", "mandatory",
            "errorMessage", "storage", "value", "defaultValue"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "title"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "extraTitle"
    )
    private val enumSetOfProfileScreenAdapter: JsonAdapter<EnumSet<ProfileScreen>> =
        moshi.adapter<EnumSet<ProfileScreen>>(Types.newParameterizedType(EnumSet::class.java, ProfileScreen::class.java), emptySet(), "screens")
    /**
     * Serves both mandatory and defaultValue, reading primitive booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "mandatory"
    )
    private val storageInfoAdapter: JsonAdapter<StorageInfo> = moshi.adapter<StorageInfo>(
        StorageInfo::class.java,
        emptySet(),
        "storage"
    )
    /**
     * Requests the boxed Boolean type, whose Moshi adapter accepts a JSON null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "value"
    )
    /**
     * Caches the reflective lookup of the defaults-aware constructor; it is volatile so other
     * threads see it once it is set.
     */
    @Volatile
    private var constructorRef: Constructor<SwitchField>? = null

    override fun fromJson(reader: JsonReader): SwitchField {
        var title: String? = null
        var extraTitle: String? = null
        var screens: EnumSet<ProfileScreen>? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var storage: StorageInfo? = null
        var value: Boolean? = null
        var defaultValue: Boolean? = null
        // Starts with all bits set; any bit left set tells the constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips an unknown key and its value, so extra keys are ignored rather than
                    // rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> extraTitle = nullableStringAdapter.fromJson(reader)
                2 -> screens = enumSetOfProfileScreenAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("screens", "screens", reader)
                3 -> {
                    mandatory = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                }
                4 -> errorMessage = nullableStringAdapter.fromJson(reader)
                5 -> {
                    // storage has no default, so both a null here and an absent key end in an
                    // exception.
                    storage = storageInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("storage", "storage", reader)
                }
                6 -> {
                    value = nullableBooleanAdapter.fromJson(reader)
                    // Clearing bit 6 tells the default-args constructor that "value" was provided
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    defaultValue = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("defaultValue", "defaultValue", reader)
                }
            }
        }
        reader.endObject()

        // The parameter types must match SwitchField's primary constructor exactly: boxed Boolean
        // for value, primitive for defaultValue, then the mask Int and the marker class.
        val localConstructor = constructorRef ?:
            SwitchField::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                EnumSet::class.java,
                Boolean::class.javaPrimitiveType, String::class.java,
                StorageInfo::class.java, Boolean::class.javaObjectType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Example: JSON without "value" keeps bit 6 set, so the null passed for value is replaced
        // by its default of null. With "value": true, the bit is cleared and true is used. The
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
            title
                ?: throw Util.missingProperty("title", "title", reader),
            extraTitle,
            screens
                ?: throw Util.missingProperty("screens", "screens", reader),
            mandatory
                ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            errorMessage,
            storage
                ?: throw Util.missingProperty("storage", "storage", reader),
            value,
            defaultValue
                ?: throw Util.missingProperty("defaultValue", "defaultValue", reader),
            mask0,
            null
        )
    }

    /**
     * Output keys match options. Nulls in extraTitle, errorMessage or value are handed to the
     * writer, which may omit them depending on serializeNulls.
     */
    override fun toJson(writer: JsonWriter, value: SwitchField?) {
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
        writer.name("value")
        nullableBooleanAdapter.toJson(writer, value.value)
        writer.name("defaultValue")
        booleanAdapter.toJson(writer, value.defaultValue)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SwitchField)"
}
