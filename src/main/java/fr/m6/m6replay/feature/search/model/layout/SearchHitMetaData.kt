/*
 * Metadata of a hit, read from the item_type key into itemType.
 */
package fr.m6.m6replay.feature.search.model.layout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitMetaData(@Json(name = "item_type") val itemType: String)
