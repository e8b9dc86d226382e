package app.authentication.model

import fr.m6.m6replay.feature.authentication.AuthenticationType

/**
 * Subclasses fix authenticationType when built and supply uid and prefixedUid themselves.
 */
abstract class AuthenticationUserInfoBase(
    val authenticationType: AuthenticationType
) : AuthenticationInfo() {
    abstract val uid: String
    abstract val prefixedUid: String

    // Read as `type` by the request builders, Java ones included.
    @JvmField val type: AuthenticationType = authenticationType
}
