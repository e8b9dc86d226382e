/*
 * Response wrapper whose results array is read into a list of SearchResult; as a data class it
 * compares by that list.
 */
package fr.m6.m6replay.feature.search.model.layout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultiSearchResults(@Json(name = "results") val results: List<SearchResult>)
