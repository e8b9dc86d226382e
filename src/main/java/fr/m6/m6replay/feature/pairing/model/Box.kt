package fr.m6.m6replay.feature.pairing.model

import com.squareup.moshi.JsonClass

/**
 * A TV box paired with the account: its id and its type, both always given by the server.
 */
@JsonClass(generateAdapter = true)
data class Box(
    val boxId: String,
    val boxType: String
)
