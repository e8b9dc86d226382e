/*
 * Converts the form metadata of a birth-date field between JSON and DateOfBirthProfileField with
 * Moshi, using one delegate adapter per property type. fromJson matches each name against a fixed
 * option list, skips unknown names, and throws for title, screens, mandatory or storage when they
 * are null or absent. It then builds the object through the class's synthetic default-arguments
 * constructor, which it finds by reflection once and caches. toJson writes the six metadata
 * properties and never the value.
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
import java.util.Calendar
import java.util.EnumSet

/**
 * Reads and writes DateOfBirthProfileField. The value is not part of the JSON, so the declared
 * default (null) always applies.
 */
class DateOfBirthProfileFieldJsonAdapter(moshi: Moshi) :
    JsonAdapter<DateOfBirthProfileField>() {
    /**
     * selectName returns the index in this list, so the when branches 0 to 5 depend on this order;
     * a new name needs a branch at its index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "extraTitle",
        "screens",
        "mandatory",
        "errorMessage",
        "storage"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )
    /**
     * Serves both extraTitle and errorMessage; a JSON null for either just leaves the property
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "extraTitle"
    )
    /**
     * newParameterizedType builds EnumSet<ProfileScreen> so Moshi can find an adapter for the
     * element type, which a class literal alone cannot carry.
     */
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
     * Volatile so a constructor cached on one thread is visible to the others. Two threads racing
     * on the first call both do the lookup, which only repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<DateOfBirthProfileField>? =
        null

    override fun fromJson(reader: JsonReader): DateOfBirthProfileField {
        var title: String? = null
        var extraTitle: String? = null
        var screens: EnumSet<ProfileScreen>? = null
        // Nullable so that a key not seen yet stays distinguishable from false.
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var storage: StorageInfo? = null
        // With all bits set, each parameter that declares a default takes it. Here only value has
        // one, so value ends as null whatever its slot holds.
        val mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null title throws at once with the reader's path; an absent
                    // title is caught only after the loop.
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
                    storage = storageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "storage", "storage", reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic constructor takes the seven declared parameters, then the Int mask and the
        // default-constructor marker.
        val localConstructor =
            constructorRef ?: DateOfBirthProfileField::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                EnumSet::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                StorageInfo::class.java,
                Calendar::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Arguments are evaluated left to right, so if both title and storage are missing the
        // error names title.
        return localConstructor.newInstance(
            title ?: throw Util.missingProperty("title", "title", reader),
            extraTitle,
            screens ?: throw Util.missingProperty("screens", "screens", reader),
            mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            errorMessage,
            storage ?: throw Util.missingProperty("storage", "storage", reader),
            null,
            mask,
            /* DefaultConstructorMarker */
            null
        )
    }

    /**
     * No value key is written, and fromJson always leaves value null, so a JSON round trip always
     * drops the date.
     */
    override fun toJson(writer: JsonWriter, value: DateOfBirthProfileField?) {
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
        writer.endObject()
    }

    /**
     * 46 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("DateOfBirthProfileField").append(')')
    }
}
