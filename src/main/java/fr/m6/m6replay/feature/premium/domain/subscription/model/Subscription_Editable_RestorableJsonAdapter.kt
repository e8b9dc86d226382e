package fr.m6.m6replay.feature.premium.domain.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi finds the adapter for a nested class by the joined name
 * Subscription_Editable_RestorableJsonAdapter. name and canEdit are inherited from Editable and
 * required; restoreDate accepts both a JSON null and an absent key.
 */
class Subscription_Editable_RestorableJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Subscription.Editable.Restorable>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "canEdit",
            "restoreDate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "canEdit")

    /**
     * The boxed Long type keeps null possible.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "restoreDate")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("Subscription.Editable.Restorable").append(')')
    }

    override fun fromJson(reader: JsonReader): Subscription.Editable.Restorable {
        var name: String? = null
        var canEdit: Boolean? = null
        var restoreDate: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> canEdit = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canEdit", "canEdit", reader)
                2 -> restoreDate = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Subscription.Editable.Restorable(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                canEdit = canEdit ?: throw Util.missingProperty("canEdit", "canEdit", reader),
                restoreDate = restoreDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: Subscription.Editable.Restorable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("canEdit")
        booleanAdapter.toJson(writer, value_.canEdit)
        writer.name("restoreDate")
        nullableLongAdapter.toJson(writer, value_.restoreDate)
        writer.endObject()
    }
}
