/*
 * Converts GenderProfileField to and from a JSON object with the keys "title", "mandatory",
 * "errorMessage", "storage" and "value", handing each value to an adapter obtained from Moshi.
 * Reading collects the fields in any order and skips unknown keys. It then picks a constructor:
 * the primary one when "value" appeared, otherwise Kotlin's defaults constructor found by
 * reflection, so the class's own default for value applies. That constructor is looked up once and
 * cached in constructorRef.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import com.squareup.moshi.internal.Util
import app.profile3.Gender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [GenderProfileField].
 */
@Suppress("unused")
internal class GenderProfileFieldJsonAdapter(moshi: Moshi) : JsonAdapter<GenderProfileField>() {

    /**
     * The index positions here are the branch numbers in fromJson, so this order and the when
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "mandatory", "errorMessage", "storage", "value")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "mandatory")
    /**
     * errorMessage and value are read without a null check, so a JSON null for either is kept as
     * null.
     */
    private val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    private val storageAdapter: JsonAdapter<StorageInfo> = moshi.adapter(StorageInfo::class.java, emptySet(), "storage")
    private val valueAdapter: JsonAdapter<Gender?> = moshi.adapter(Gender::class.java, emptySet(), "value")

    /**
     * Volatile, so a constructor found by one thread is seen by others; two threads racing here
     * may each look it up, which only repeats the lookup.
     */
    @Volatile private var constructorRef: Constructor<GenderProfileField>? = null

    override fun toJson(writer: JsonWriter, value: GenderProfileField?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value.mandatory)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.name("storage")
        storageAdapter.toJson(writer, value.storage)
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): GenderProfileField {
        // Bitmask of the parameters still needing their default, with all bits set at the start;
        // bit 0x10 stands for value, the fifth constructor parameter. Example: when "value" is
        // present, -1 and 0x10.inv() gives 0x10.inv(), which selects the direct constructor call.
        var mask0 = -1
        reader.beginObject()
        var title: String? = null
        var mandatory: Boolean? = null
        var errorMessage: String? = null
        var storage: StorageInfo? = null
        var value: Gender? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                2 -> errorMessage = errorMessageAdapter.fromJson(reader)
                3 -> storage = storageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storage", "storage", reader)
                4 -> {
                    value = valueAdapter.fromJson(reader)
                    // Clear the default bit of "value" since it was present.
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All parameters with defaults were present: call the primary constructor directly.
        val result = if (mask0 == 0x10.inv()) {
            GenderProfileField(
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                    errorMessage = errorMessage,
                    storage = storage ?: throw Util.missingProperty("storage", "storage", reader),
                    value = value)
        } else {
            // Reached when "value" was absent, so mask0 is still -1 and bit 0x10 tells the
            // defaults constructor to use value's declared default of null. The parameter types
            // must match the primary constructor, followed by the Int mask and the marker.
            val localConstructorRef = this.constructorRef
                    ?: GenderProfileField::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, String::class.java, StorageInfo::class.java, Gender::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            localConstructorRef.newInstance(
                    title ?: throw Util.missingProperty("title", "title", reader),
                    mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader), errorMessage, storage ?: throw Util.missingProperty("storage", "storage", reader), value,
                    mask0,
                    null)
        }
        return result
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GenderProfileField)"
    }
}
