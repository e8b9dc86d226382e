/*
 * Java-callable static entry point that forwards session authentication requests to the strategy
 * bound in the application's Toothpick scope.
 */
package fr.m6.m6replay.feature.heartbeat

import fr.m6.m6replay.CommonApplication
import app.authentication.model.AuthenticationInfo

import toothpick.Toothpick

object SessionAuthenticationProvider {
    /**
     * Resolved once on first use and reused by every later call.
     */
    private val strategy by lazy {
        Toothpick.openScope(CommonApplication.getInstance()).getInstance(SessionAuthenticationStrategy::class.java)
    }

    @JvmStatic
    fun getAuthenticationInfo(): AuthenticationInfo {
        return strategy.getAuthenticationInfo()
    }
}
