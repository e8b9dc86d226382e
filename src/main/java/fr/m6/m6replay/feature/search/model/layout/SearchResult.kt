package fr.m6.m6replay.feature.search.model.layout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Search Result container.
 * @property nbHits Total number of items
 * @property page Current page number
 * @property nbPages Total number of pages
 * @property hitsPerPage Number of elements per page
 */
@JsonClass(generateAdapter = true)
data class SearchResult(
        @Json(name = "hits")
        val hits: List<SearchHit>,
        @Json(name = "nbHits")
        val nbHits: Int,
        @Json(name = "page")
        val page: Int,
        @Json(name = "nbPages")
        val nbPages: Int,
        @Json(name = "hitsPerPage")
        val hitsPerPage: Int
)
