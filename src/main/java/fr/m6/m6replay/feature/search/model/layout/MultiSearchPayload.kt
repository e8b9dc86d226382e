/*
 * Body of a multi-index request: a list of queries, each naming an index and its encoded params.
 */
package fr.m6.m6replay.feature.search.model.layout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MultiSearchPayload(@Json(name = "requests") val requests: List<Query>) {
    /**
     * Both fields are required and non-null when read from JSON by the generated adapter.
     */
    @JsonClass(generateAdapter = true)
    class Query(
        @Json(name = "indexName") val indexName: String,
        @Json(name = "params") val params: String
    )
}
