/*
 * Reads and writes SearchResult as a JSON object with the keys hits, nbHits, page, nbPages and
 * hitsPerPage. fromJson scans the names once and matches each one by its index in the options
 * table. It keeps each value in a nullable local and builds SearchResult only after endObject,
 * throwing if any of the five keys was absent. Unknown keys are skipped along with their values,
 * and a repeated key keeps its last value. toJson always writes all five keys in this fixed order.
 */
package fr.m6.m6replay.feature.search.model.layout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResult>() {
    /**
     * The position of each name here is the index that the when branches in fromJson match on: 0
     * is hits and 4 is hitsPerPage. Reordering these names without also changing the branches
     * would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hits", "nbHits", "page", "nbPages",
            "hitsPerPage")

    private val hitsAdapter: JsonAdapter<List<SearchHit>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SearchHit::class.java), emptySet(), "hits")

    /**
     * One Int adapter serves all four integer fields, so the nbHits name passed here stands for
     * every one of them.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "nbHits")

    override fun fromJson(reader: JsonReader): SearchResult {
        var hits: List<SearchHit>? = null
        var nbHits: Int? = null
        var page: Int? = null
        var nbPages: Int? = null
        var hitsPerPage: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any field throws at once instead of counting as
                // missing. For example, {"page": null} fails here before the object has been fully
                // read.
                0 -> hits = hitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hits",
                        "hits", reader)
                1 -> nbHits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nbHits",
                        "nbHits", reader)
                2 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page",
                        "page", reader)
                3 -> nbPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nbPages",
                        "nbPages", reader)
                4 -> hitsPerPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hitsPerPage", "hitsPerPage", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchResult(
                hits = hits ?: throw Util.missingProperty("hits", "hits", reader),
                nbHits = nbHits ?: throw Util.missingProperty("nbHits", "nbHits", reader),
                page = page ?: throw Util.missingProperty("page", "page", reader),
                nbPages = nbPages ?: throw Util.missingProperty("nbPages", "nbPages", reader),
                hitsPerPage = hitsPerPage ?: throw Util.missingProperty("hitsPerPage", "hitsPerPage",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hits")
        hitsAdapter.toJson(writer, value.hits)
        writer.name("nbHits")
        intAdapter.toJson(writer, value.nbHits)
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("nbPages")
        intAdapter.toJson(writer, value.nbPages)
        writer.name("hitsPerPage")
        intAdapter.toJson(writer, value.hitsPerPage)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchResult)"
    }
}
