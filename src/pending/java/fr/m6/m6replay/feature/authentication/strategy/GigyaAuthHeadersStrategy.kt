/*
 * Adds Gigya account headers (uid, signature timestamp and signature) to requests while the
 * account provider reports a connected account. At construction it subscribes to the provider's
 * account state stream and passes states 1 and 3 to the listener set through
 * setOnHeadersChangeListener. Events that arrive before a listener is set are dropped.
 */
package fr.m6.m6replay.feature.authentication.strategy

import android.annotation.SuppressLint
import com.sollevia.gigya.GigyaAccountProvider
import fr.m6.m6replay.feature.account.RefreshAccountInfoIfNecessaryUseCase
import fr.m6.m6replay.feature.authentication.AuthenticationHeadersStrategy
import fr.m6.m6replay.feature.authentication.AuthenticationType
import fr.m6.m6replay.feature.authentication.AuthenticationTypeMarker
import okhttp3.Request

class GigyaAuthHeadersStrategy
@SuppressLint("CheckResult", "RxSubscribeOnError")
constructor(
        private val accountProvider: GigyaAccountProvider,
        private val refreshAccountInfoIfNecessaryUseCase: RefreshAccountInfoIfNecessaryUseCase
) : AuthenticationHeadersStrategy, AuthenticationTypeMarker {

    private var listener: AuthenticationHeadersStrategy.OnHeadersChangeListener? = null
    override val supportedAuthenticationType: AuthenticationType = AuthenticationType.Gigya

    // Subscribed once during construction; account states other than 1 and 3 are ignored.
    private val accountStateDisposable = accountProvider.accountStateObservable()
            .subscribe { accountState ->
                when (accountState.state) {
                    // Account states 1 and 3 change the headers to send
                    1, 3 -> listener?.onHeadersChange()
                }
            }

    override fun setOnHeadersChangeListener(listener: AuthenticationHeadersStrategy.OnHeadersChangeListener) {
        this.listener = listener
    }

    override fun addHeaders(request: Request, requestBuilder: Request.Builder): Boolean {
        if (accountProvider.isConnected) {
            // Blocks the calling thread until the refresh finishes, so the headers below read the
            // account after any needed refresh. blockingAwait throws any error from the refresh
            // here.
            refreshAccountInfoIfNecessaryUseCase.execute().blockingAwait()

            // If account is null even though isConnected is true, control falls through and
            // returns false.
            accountProvider.account
                    ?.let {
                        requestBuilder.addHeader("X-Auth-gigya-uid", it.uid)
                        requestBuilder.addHeader("X-Auth-gigya-signature-Timestamp", it.signatureTimestamp)
                        requestBuilder.addHeader("X-Auth-gigya-signature", it.uidSignature)
                        return true
                    }
        }
        return false
    }
}
