/*
 * Holds five optional content-group strings, each null by default, for Moshi to read and write.
 */
package fr.m6.m6replay.analytics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentGroups(
    val cg1: String? = null,
    val cg2: String? = null,
    val cg3: String? = null,
    val cg4: String? = null,
    val cg5: String? = null
)
