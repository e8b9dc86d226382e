/*
 * Reads and writes StorageInfo as a JSON object for Moshi. fromJson gathers the four known names
 * in any order into local variables and skips unknown names. It then requires valueStore and
 * valuePath before building the object. toJson writes all four names in a fixed order, including
 * the date paths when they are null.
 */
package fr.m6.m6replay.feature.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StorageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<StorageInfo>() {
    /**
     * The position of each name here is the branch number that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valueStore",
            "valuePath", "updateDatePath", "createDatePath")

    private val profileFieldStoreAdapter: JsonAdapter<ProfileFieldStore> =
            moshi.adapter(ProfileFieldStore::class.java, emptySet(), "valueStore")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "valuePath")

    private val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "updateDatePath")

    override fun fromJson(reader: JsonReader): StorageInfo? {
        var valueStore: ProfileFieldStore? = null
        var valuePath: String? = null
        var updateDatePath: String? = null
        var createDatePath: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    valueStore = profileFieldStoreAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails at once, while an absent
                    // field is caught after the loop.
                    if (valueStore == null) {
                        throw Util.unexpectedNull("valueStore", "valueStore", reader)
                    }
                }
                1 -> {
                    valuePath = stringAdapter.fromJson(reader)
                    if (valuePath == null) {
                        throw Util.unexpectedNull("valuePath", "valuePath", reader)
                    }
                }
                // Date paths stay null when they are absent or null, so they are never required.
                2 -> updateDatePath = nullableStringAdapter.fromJson(reader)
                3 -> createDatePath = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only valuePath reaches this point with valueStore still
        // null and throws a missing-property error.
        if (valueStore == null) {
            throw Util.missingProperty("valueStore", "valueStore", reader)
        }
        if (valuePath == null) {
            throw Util.missingProperty("valuePath", "valuePath", reader)
        }
        return StorageInfo(valueStore, valuePath, updateDatePath, createDatePath)
    }

    override fun toJson(writer: JsonWriter, value: StorageInfo?) {
        // Null is rejected here, so callers that need nullable output must wrap the adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valueStore")
        profileFieldStoreAdapter.toJson(writer, value.valueStore)
        writer.name("valuePath")
        stringAdapter.toJson(writer, value.valuePath)
        writer.name("updateDatePath")
        nullableStringAdapter.toJson(writer, value.updateDatePath)
        writer.name("createDatePath")
        nullableStringAdapter.toJson(writer, value.createDatePath)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StorageInfo)"
}
