/*
 * Body of a single index query, carrying only the already encoded params string.
 */
package fr.m6.m6replay.feature.search.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RequestQuery(val params: String)
