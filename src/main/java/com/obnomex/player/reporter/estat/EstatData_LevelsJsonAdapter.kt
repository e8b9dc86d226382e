/*
 * Converts a JSON object with the keys level_1 to level_5 into EstatData.Levels and back, using
 * Moshi. fromJson makes one pass over the object, matching each key against options and reading
 * its value with the shared nullable String adapter. toJson writes the same five keys in a fixed
 * order. Both directions use the names in options and the one String adapter, so renaming a key in
 * one place means renaming it in the other.
 */
package com.obnomex.player.reporter.estat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class EstatData_LevelsJsonAdapter(moshi: Moshi) : JsonAdapter<EstatData.Levels>() {

    /**
     * selectName returns a key's position in this list, so level_1 maps to 0 and level_5 maps to
     * 4; reordering the list without changing the when branches in fromJson would put values into
     * the wrong fields.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("level_1", "level_2", "level_3", "level_4", "level_5")

    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "level1")

    override fun toString(): String {
        // Returns the fixed label "GeneratedJsonAdapter(EstatData.Levels)", which only helps
        // identify this adapter when debugging.
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("EstatData.Levels").append(')')
        return sb.toString()
    }

    /**
     * Keys may arrive in any order, a key missing from the input leaves its field null, and a
     * repeated key keeps its last value; beginObject throws if the next token is not an object.
     */
    override fun fromJson(reader: JsonReader): EstatData.Levels? {
        reader.beginObject()
        var level1: String? = null
        var level2: String? = null
        var level3: String? = null
        var level4: String? = null
        var level5: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> level1 = nullableStringAdapter.fromJson(reader)
                1 -> level2 = nullableStringAdapter.fromJson(reader)
                2 -> level3 = nullableStringAdapter.fromJson(reader)
                3 -> level4 = nullableStringAdapter.fromJson(reader)
                4 -> level5 = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EstatData.Levels(level1, level2, level3, level4, level5)
    }

    /**
     * requireNonNull throws NullPointerException for a null value; whether null fields come out as
     * JSON null or are dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: EstatData.Levels?) {
        val value_ = Objects.requireNonNull<EstatData.Levels>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("level_1")
        nullableStringAdapter.toJson(writer, value_.level1)
        writer.name("level_2")
        nullableStringAdapter.toJson(writer, value_.level2)
        writer.name("level_3")
        nullableStringAdapter.toJson(writer, value_.level3)
        writer.name("level_4")
        nullableStringAdapter.toJson(writer, value_.level4)
        writer.name("level_5")
        nullableStringAdapter.toJson(writer, value_.level5)
        writer.endObject()
    }
}
