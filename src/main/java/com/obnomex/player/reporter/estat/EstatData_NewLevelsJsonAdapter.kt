/*
 * Reads and writes EstatData.NewLevels as a flat JSON object with eleven string keys, newLevel_1
 * through newLevel_11. fromJson starts every field at null, fills in whichever keys are present by
 * matching them against options, and then builds the object from all eleven locals in order.
 * toJson emits the same eleven keys in ascending order. The key list, the when branches and the
 * constructor argument order must change together, because the match index is the only link
 * between a JSON name and its field.
 */
package com.obnomex.player.reporter.estat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class EstatData_NewLevelsJsonAdapter(moshi: Moshi) : JsonAdapter<EstatData.NewLevels>() {

    /**
     * The index is one less than the number in the key, so newLevel_1 is 0 and newLevel_11 is 10;
     * matching is exact, so newLevel_01 or newlevel_1 counts as unknown.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("newLevel_1", "newLevel_2", "newLevel_3", "newLevel_4", "newLevel_5", "newLevel_6", "newLevel_7", "newLevel_8", "newLevel_9", "newLevel_10", "newLevel_11")

    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "newLevel1")

    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("EstatData.NewLevels").append(')')
        return sb.toString()
    }

    /**
     * A key that appears twice keeps its last value, and any key outside the list, such as
     * newLevel_12, is skipped together with its value, including nested objects or arrays.
     */
    override fun fromJson(reader: JsonReader): EstatData.NewLevels? {
        reader.beginObject()
        var newLevel1: String? = null
        var newLevel2: String? = null
        var newLevel3: String? = null
        var newLevel4: String? = null
        var newLevel5: String? = null
        var newLevel6: String? = null
        var newLevel7: String? = null
        var newLevel8: String? = null
        var newLevel9: String? = null
        var newLevel10: String? = null
        var newLevel11: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> newLevel1 = nullableStringAdapter.fromJson(reader)
                1 -> newLevel2 = nullableStringAdapter.fromJson(reader)
                2 -> newLevel3 = nullableStringAdapter.fromJson(reader)
                3 -> newLevel4 = nullableStringAdapter.fromJson(reader)
                4 -> newLevel5 = nullableStringAdapter.fromJson(reader)
                5 -> newLevel6 = nullableStringAdapter.fromJson(reader)
                6 -> newLevel7 = nullableStringAdapter.fromJson(reader)
                7 -> newLevel8 = nullableStringAdapter.fromJson(reader)
                8 -> newLevel9 = nullableStringAdapter.fromJson(reader)
                9 -> newLevel10 = nullableStringAdapter.fromJson(reader)
                10 -> newLevel11 = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are passed by position, so they must follow the parameter order of the
        // NewLevels constructor.
        return EstatData.NewLevels(newLevel1, newLevel2, newLevel3, newLevel4, newLevel5, newLevel6, newLevel7, newLevel8, newLevel9, newLevel10, newLevel11)
    }

    /**
     * Throws NullPointerException for a null value; null fields are handed to the writer, which
     * writes null or drops the name depending on serializeNulls.
     */
    override fun toJson(writer: JsonWriter, value_: EstatData.NewLevels?) {
        val value_ = Objects.requireNonNull<EstatData.NewLevels>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("newLevel_1")
        nullableStringAdapter.toJson(writer, value_.newLevel1)
        writer.name("newLevel_2")
        nullableStringAdapter.toJson(writer, value_.newLevel2)
        writer.name("newLevel_3")
        nullableStringAdapter.toJson(writer, value_.newLevel3)
        writer.name("newLevel_4")
        nullableStringAdapter.toJson(writer, value_.newLevel4)
        writer.name("newLevel_5")
        nullableStringAdapter.toJson(writer, value_.newLevel5)
        writer.name("newLevel_6")
        nullableStringAdapter.toJson(writer, value_.newLevel6)
        writer.name("newLevel_7")
        nullableStringAdapter.toJson(writer, value_.newLevel7)
        writer.name("newLevel_8")
        nullableStringAdapter.toJson(writer, value_.newLevel8)
        writer.name("newLevel_9")
        nullableStringAdapter.toJson(writer, value_.newLevel9)
        writer.name("newLevel_10")
        nullableStringAdapter.toJson(writer, value_.newLevel10)
        writer.name("newLevel_11")
        nullableStringAdapter.toJson(writer, value_.newLevel11)
        writer.endObject()
    }
}
