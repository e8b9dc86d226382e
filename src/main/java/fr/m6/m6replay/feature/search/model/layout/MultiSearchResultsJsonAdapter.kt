/*
 * Converts MultiSearchResults to and from a JSON object with one results array. Element conversion
 * is delegated, through the list adapter, to the SearchResult adapter that Moshi supplies. This
 * class requires the array to be present and not null, and skips every other key in the object.
 */
package fr.m6.m6replay.feature.search.model.layout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNNECESSARY_SAFE_CALL", "DEPRECATION")
class MultiSearchResultsJsonAdapter(moshi: Moshi) : JsonAdapter<MultiSearchResults>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    /**
     * A parameterized List type keeps the SearchResult element type for Moshi.
     */
    private val listAdapter: JsonAdapter<List<SearchResult>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SearchResult::class.java),
            emptySet(), "results")

    override fun fromJson(reader: JsonReader): MultiSearchResults {
        var results: List<SearchResult>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null results value fails; an empty array gives an empty list.
                    results = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
                            "results", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Other keys and their values are dropped, so an object with extra fields
                    // still reads.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws after the object closes if results never appeared.
        return MultiSearchResults(
            results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    /**
     * Null input throws unless the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: MultiSearchResults?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    /**
     * Gives GeneratedJsonAdapter(MultiSearchResults); 48 is only the starting capacity.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("MultiSearchResults").append(')')
        }
}
