/*
 * Holds the token field of the JWT endpoint's JSON reply, which a generated Moshi adapter parses.
 */
package fr.m6.m6replay.feature.authentication.jwt

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class JwtTokenResponse {
    var token: String? = null
}
