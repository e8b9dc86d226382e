/*
 * Reads and writes Offer.Extra.Theme as an object with six optional keys, c1, c2, h1, h2, h3 and
 * t1, stored in the properties c1Color through t1Color. All six values go through one Int adapter
 * that Moshi resolves for the HexColor qualifier. The JSON form of each color is whatever that
 * qualified adapter reads and writes. Nothing here fails on absent, null or unknown keys: absent
 * and null keys leave the property null, and unknown keys are skipped.
 */
package fr.m6.m6replay.feature.premium.data.offer.model

import com.obnomex.component.layout.data.adapter.HexColor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import fr.m6.m6replay.feature.premium.data.offer.model.Offer.Extra.Theme

class Offer_Extra_ThemeJsonAdapter(moshi: Moshi) : JsonAdapter<Theme>() {
    private val options: JsonReader.Options = JsonReader.Options.of("c1", "c2", "h1", "h2", "h3", "t1")

    /**
     * Requested with setOf(HexColor()), so the Moshi instance must have an adapter for that
     * qualifier on Int; if it has none, the lookup throws when this adapter is created.
     */
    private val integerAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.javaObjectType, setOf(HexColor()), "c1Color")

    override fun fromJson(reader: JsonReader): Theme {
        reader.beginObject()
        var c1Color: Int? = null
        var c2Color: Int? = null
        var h1Color: Int? = null
        var h2Color: Int? = null
        var h3Color: Int? = null
        var t1Color: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each position in options maps to one color property. A repeated key overwrites
                // the earlier value.
                0 -> c1Color = integerAdapter.fromJson(reader)
                1 -> c2Color = integerAdapter.fromJson(reader)
                2 -> h1Color = integerAdapter.fromJson(reader)
                3 -> h2Color = integerAdapter.fromJson(reader)
                4 -> h3Color = integerAdapter.fromJson(reader)
                5 -> t1Color = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built directly with named arguments, without a mask or reflection, because every
        // property accepts null and a missing key simply stays null.
        return Theme(
                c1Color = c1Color,
                c2Color = c2Color,
                h1Color = h1Color,
                h2Color = h2Color,
                h3Color = h3Color,
                t1Color = t1Color
        )
    }

    /**
     * Writes all six short keys in the order of options, passing null colors through the qualified
     * adapter unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: Theme?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("c1")
        integerAdapter.toJson(writer, value_.c1Color)
        name("c2")
        integerAdapter.toJson(writer, value_.c2Color)
        name("h1")
        integerAdapter.toJson(writer, value_.h1Color)
        name("h2")
        integerAdapter.toJson(writer, value_.h2Color)
        name("h3")
        integerAdapter.toJson(writer, value_.h3Color)
        name("t1")
        integerAdapter.toJson(writer, value_.t1Color)
        endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("Offer.Extra.Theme").append(')')
    }
}
