/*
 * Exposes an authentication type that implementations may leave null.
 */
package app.authentication.model

import fr.m6.m6replay.feature.authentication.AuthenticationType

interface AuthenticationTypeProvider {
    val authenticationType: AuthenticationType?
}
