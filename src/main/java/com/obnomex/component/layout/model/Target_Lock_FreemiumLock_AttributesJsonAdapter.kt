/*
 * Converts FreemiumLock.Attributes to and from a JSON object with two required string lists,
 * freemiumPacks and freemiumProducts. A single List<String> adapter, built from a parameterized
 * type, reads and writes both arrays. Reading collects them in any order and builds the value once
 * the object closes. Writing emits freemiumPacks and then freemiumProducts.
 */
package com.obnomex.component.layout.model

import com.squareup.moshi.internal.Util
import com.obnomex.component.layout.model.Target.Lock.FreemiumLock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Target_Lock_FreemiumLock_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<FreemiumLock.Attributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("freemiumPacks",
        "freemiumProducts")

    /**
     * Types.newParameterizedType describes List<String> at runtime, because List::class.java alone
     * would lose the element type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "freemiumPacks")

    override fun fromJson(reader: JsonReader): FreemiumLock.Attributes {
        var freemiumPacks: List<String>? = null
        var freemiumProducts: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array gives an empty list and is accepted; a JSON null for the key is
                // what throws here.
                0 -> freemiumPacks = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("freemiumPacks", "freemiumPacks",
                            reader)
                1 -> freemiumProducts = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("freemiumProducts",
                            "freemiumProducts", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"freemiumPacks":["a"],"freemiumProducts":[]} this returns Attributes(freemiumPacks
        // = ["a"], freemiumProducts = []); leaving out freemiumProducts throws here.
        return FreemiumLock.Attributes(
            freemiumPacks = freemiumPacks ?: throw Util.missingProperty("freemiumPacks", "freemiumPacks", reader),
            freemiumProducts = freemiumProducts ?: throw Util.missingProperty("freemiumProducts",
                "freemiumProducts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FreemiumLock.Attributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("freemiumPacks")
        // The shared adapter writes each list as a JSON array.
        listOfStringAdapter.toJson(writer, value.freemiumPacks)
        writer.name("freemiumProducts")
        listOfStringAdapter.toJson(writer, value.freemiumProducts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Target.Lock.FreemiumLock.Attributes)"
}
