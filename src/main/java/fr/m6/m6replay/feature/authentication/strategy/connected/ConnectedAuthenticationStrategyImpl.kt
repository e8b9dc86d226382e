/*
 * Maps the current session's user into authentication info: a signed-in user with a uid becomes
 * connected, anyone else is anonymous.
 */
package fr.m6.m6replay.feature.authentication.strategy.connected

import app.authentication.model.AnonymousUserInfo
import app.authentication.model.AuthenticationInfo
import app.authentication.model.AuthenticationStrategy
import app.authentication.model.ConnectedAuthenticationUserInfo
import app.session.SessionSource

class ConnectedAuthenticationStrategyImpl(private val userManager: SessionSource) :
    AuthenticationStrategy {
    override fun getUserInfo(): AuthenticationInfo {
        // A null user, a null uid or an empty uid all fall through to AnonymousUserInfo.
        return userManager.currentUserInfo()?.uid?.takeIf(String::isNotEmpty)?.let { ConnectedAuthenticationUserInfo(it) }
            ?: AnonymousUserInfo
    }
}
