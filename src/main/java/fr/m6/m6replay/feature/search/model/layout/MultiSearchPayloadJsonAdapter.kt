/*
 * Converts MultiSearchPayload to and from a JSON object with one requests array. The array goes
 * through a list adapter obtained from Moshi, which converts each element with the adapter Moshi
 * provides for MultiSearchPayload.Query. This class itself only handles the outer object and
 * rejects a missing or null array.
 */
package fr.m6.m6replay.feature.search.model.layout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNNECESSARY_SAFE_CALL", "DEPRECATION")
class MultiSearchPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<MultiSearchPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("requests")

    /**
     * Built from a parameterized List type so Moshi knows the element type; a plain List class
     * would lose it.
     */
    private val listAdapter: JsonAdapter<List<MultiSearchPayload.Query>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            MultiSearchPayload.Query::class.java), emptySet(), "requests")

    override fun fromJson(reader: JsonReader): MultiSearchPayload {
        var requests: List<MultiSearchPayload.Query>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null array fails; an empty array is accepted and gives a payload with no
                    // queries.
                    requests = listAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requests", "requests", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws when requests never appeared, e.g. for {}.
        return MultiSearchPayload(
            requests = requests ?: throw Util.missingProperty("requests", "requests", reader)
        )
    }

    /**
     * A null payload throws; nullSafe is needed to write null.
     */
    override fun toJson(writer: JsonWriter, value: MultiSearchPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requests")
        listAdapter.toJson(writer, value.requests)
        writer.endObject()
    }

    /**
     * Gives GeneratedJsonAdapter(MultiSearchPayload); 47 is just the starting capacity.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("MultiSearchPayload").append(')')
        }
}
