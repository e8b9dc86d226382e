/*
 * Immutable token with its timestamp; the token may be null, but the timestamp may not.
 */
package app.authentication.model

data class AuthenticationToken(val token: String?, val tokenTimestamp: String)
