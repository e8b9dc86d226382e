/*
 * Pairs an authentication type with a string payload; the secondary constructor leaves the payload
 * as an empty string.
 */
package app.authentication.model

import fr.m6.m6replay.feature.authentication.AuthenticationType

class AuthenticationRequest(
    val authenticationType: AuthenticationType,
    val payload: String) {

    constructor(authenticationType: AuthenticationType) : this(authenticationType, "")
}
