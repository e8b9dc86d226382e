/*
 * Adds IPTV home headers: the account's home id, plus a token and a timestamp built from the
 * request. Every emission of the provider's account observable notifies the listener registered
 * through setOnHeadersChangeListener, so header consumers can react when the account changes.
 * Emissions that arrive before a listener is set are lost.
 */
package fr.m6.m6replay.feature.authentication.strategy

import fr.m6.m6replay.feature.authentication.AuthenticationHeadersStrategy
import fr.m6.m6replay.feature.authentication.AuthenticationTokenCreator
import fr.m6.m6replay.feature.authentication.AuthenticationType
import fr.m6.m6replay.feature.authentication.AuthenticationTypeMarker
import fr.m6.m6replay.feature.platform.IptvAccountProvider
import okhttp3.Request

class IptvAuthHeadersStrategy(
        private val accountProvider: IptvAccountProvider
) : AuthenticationHeadersStrategy, AuthenticationTypeMarker {


    private var listener: AuthenticationHeadersStrategy.OnHeadersChangeListener? = null
    override val supportedAuthenticationType: AuthenticationType = AuthenticationType.Iptv

    /**
     * Subscribed once during construction, and it reacts to every account emission whatever its
     * content.
     */
    private val accountDisposable = accountProvider.accountObservable
            .subscribe {
                listener?.onHeadersChange()
            }

    override fun setOnHeadersChangeListener(listener: AuthenticationHeadersStrategy.OnHeadersChangeListener) {
        this.listener = listener
    }

    override fun addHeaders(request: Request, requestBuilder: Request.Builder): Boolean {
        accountProvider.account?.let {
            // Headers are added only when both the account and its homeId are non-null. The token
            // is created only after both checks pass, so nothing is computed for a missing
            // account.
            it.homeId?.let { homeId ->
                val token = AuthenticationTokenCreator.create(request)
                requestBuilder.addHeader("X-Auth-home-id", homeId)
                requestBuilder.addHeader("X-Auth-Token", token.token)
                requestBuilder.addHeader("X-Auth-Token-Timestamp", token.tokenTimestamp)
                return true
            }
        }
        // Reached when the account or its homeId is null, meaning no IPTV headers were added.
        return false
    }
}
