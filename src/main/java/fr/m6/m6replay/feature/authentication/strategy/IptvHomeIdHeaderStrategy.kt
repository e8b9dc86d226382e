/*
 * Adds the IPTV home ID and a signature of the request as headers when there is an account with an
 * ID, and reports itself as the Iptv type. Every account emission completes the callback from
 * onAuthenticated.
 */
package fr.m6.m6replay.feature.authentication.strategy

import app.authentication.model.AuthenticationFlow
import app.authentication.model.AuthenticationFlow.AuthenticationCallback
import app.authentication.model.AuthenticationTypeProvider
import fr.m6.m6replay.feature.authentication.AuthenticationType
import account.AccountProvider
import okhttp3.Request
import app.util2.PlayerUtils

/**
 * Gets IPTV header to authenticate requests.
 */
class IptvHomeIdHeaderStrategy(private val accountProvider: AccountProvider) : AuthenticationFlow, AuthenticationTypeProvider {
    /**
     * Public and settable; account emissions before it is set are dropped.
     */
    var callback: AuthenticationCallback? = null
    private val subscription = accountProvider.observeAccount()
            .subscribe { _ -> callback?.onComplete() }

    override fun authenticate(request: Request, builder: Request.Builder): Boolean {
        val account = accountProvider.account
        if (account != null) {
            val homeId = account.id
            if (homeId != null) {

                // The signature is made from the request passed in by the caller, not from the
                // builder.
                val token = PlayerUtils.signRequest(request)
                builder.addHeader("X-Auth-home-id", homeId)
                builder.addHeader("X-Auth-Token", token.token.orEmpty())
                builder.addHeader("X-Auth-Token-Timestamp", token.tokenTimestamp)
                return true
            }
        }
        // With no account or no home ID, no headers are added and the result is false.
        return false
    }

    override fun onAuthenticated(callback: AuthenticationCallback) {
        this.callback = callback
    }

    override val authenticationType: AuthenticationType?
        get() = AuthenticationType.Iptv
}
