/*
 * One search hit: a layout Item plus metadata holding its item type, both required when read from
 * JSON.
 */
package fr.m6.m6replay.feature.search.model.layout

import com.obnomex.component.layout.model.Item
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHit(
    @Json(name = "item") val item: Item,
    @Json(name = "metadata") val metadata: SearchHitMetaData
)
