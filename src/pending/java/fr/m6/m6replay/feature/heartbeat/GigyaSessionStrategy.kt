/*
 * Chain link that reports the connected Gigya account as the session identity and otherwise defers
 * to the next strategy.
 */
package fr.m6.m6replay.feature.heartbeat

import com.sollevia.gigya.GigyaAccountProvider

import app.authentication.model.AuthenticationInfo
import app.authentication.model.GigyaAuthenticatedUserInfo

class GigyaSessionStrategy(val accountProvider: GigyaAccountProvider, val next: SessionAuthenticationStrategy) : SessionAuthenticationStrategy {
    override fun getAuthenticationInfo(): AuthenticationInfo {
        // Being connected without an account or uid also falls through to the next strategy.
        val uid = if (accountProvider.isConnected) accountProvider.account?.uid else null
        return if (uid != null) {
            GigyaAuthenticatedUserInfo(uid)
        } else {
            next.getAuthenticationInfo()
        }
    }
}
