package fr.m6.m6replay.feature.authentication.jwt

import android.util.Base64
import org.json.JSONObject
import java.util.Date

/**
 * A JWT as the getJwt endpoint returns it. toString gives the raw token (it goes into the
 * Authorization header as is); expiresAt is the payload's "exp" claim, null when the token has none.
 */
class JwtToken(private val token: String) {

    val expiresAt: Date?

    init {
        // The payload is the second dot-separated part, base64url without padding.
        val payload = JSONObject(String(Base64.decode(token.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8))
        expiresAt = if (payload.has("exp")) Date(payload.getLong("exp") * 1000L) else null
    }

    override fun toString(): String = token
}
