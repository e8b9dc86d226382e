/*
 * Converts StorageInfo to and from a JSON object with the keys "valueStore", "valuePath",
 * "updateDatePath" and "createDatePath". The scope and the value path are required and must not be
 * null, while both date paths are optional and may be null. Reading accepts the keys in any order
 * and skips unknown ones. The object is built only after endObject.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import com.squareup.moshi.internal.Util
import storage.StorageScope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A [JsonAdapter] for [StorageInfo].
 */
@Suppress("unused")
internal class StorageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<StorageInfo>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("valueStore", "valuePath", "updateDatePath", "createDatePath")

    private val valueStoreAdapter: JsonAdapter<StorageScope> =
            moshi.adapter(StorageScope::class.java, emptySet(), "valueStore")
    private val valuePathAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "valuePath")
    /**
     * This one nullable String adapter is used to write and read both the update and the create
     * date paths.
     */
    private val datePathAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "updateDatePath")

    override fun toJson(writer: JsonWriter, value: StorageInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valueStore")
        valueStoreAdapter.toJson(writer, value.valueStore)
        writer.name("valuePath")
        valuePathAdapter.toJson(writer, value.valuePath)
        writer.name("updateDatePath")
        datePathAdapter.toJson(writer, value.updateDatePath)
        writer.name("createDatePath")
        datePathAdapter.toJson(writer, value.createDatePath)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): StorageInfo {
        reader.beginObject()
        var valueStore: StorageScope? = null
        var valuePath: String? = null
        var updateDatePath: String? = null
        var createDatePath: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options and does not consume it,
            // which is why the -1 branch skips the name before its value.
            when (reader.selectName(options)) {
                0 -> valueStore = valueStoreAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("valueStore", "valueStore", reader)
                1 -> valuePath = valuePathAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("valuePath", "valuePath", reader)
                // A date path key that is absent and one set to JSON null both leave the property
                // null.
                2 -> updateDatePath = datePathAdapter.fromJson(reader)
                3 -> createDatePath = datePathAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing valueStore or valuePath throws JsonDataException through missingProperty; an
        // explicit null for either has already thrown inside the loop.
        return StorageInfo(valueStore = valueStore ?: throw Util.missingProperty("valueStore", "valueStore", reader),
                valuePath = valuePath ?: throw Util.missingProperty("valuePath", "valuePath", reader),
                updateDatePath = updateDatePath,
                createDatePath = createDatePath)
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StorageInfo)"
    }
}
