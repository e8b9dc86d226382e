/*
 * Contract for producing the authentication info attached to a session.
 */
package fr.m6.m6replay.feature.heartbeat

import app.authentication.model.AuthenticationInfo

interface SessionAuthenticationStrategy {
    fun getAuthenticationInfo(): AuthenticationInfo
}
