/*
 * Adds Gigya session headers to the JWT request while a user is logged in, and reports itself as
 * the Gigya authentication type. It keeps the callback from onAuthenticated and completes it on
 * each login result, for as long as the instance lives. Before it adds headers, it starts a
 * background refresh of the account once the session is older than the configured max age.
 */
package fr.m6.m6replay.feature.authentication.strategy

import app.account.AuthSession
import app.authentication.model.AuthenticationFlow
import app.authentication.model.AuthenticationFlow.AuthenticationCallback
import app.authentication.model.AuthenticationTypeProvider
import com.obnomex.feature.account.data.common.repository.RefreshAccountInfoIfNecessaryUseCase
import fr.m6.m6replay.feature.authentication.AuthenticationType
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Gets Gigya session info to authenticate requests.
 */
class GigyaUserIdHeadersStrategy(private val accountProvider: AuthSession,
                                 private val refreshAccountInfoIfNecessaryUseCase: RefreshAccountInfoIfNecessaryUseCase) : AuthenticationFlow, AuthenticationTypeProvider {
    /**
     * Null until onAuthenticated is called, so login results before that are dropped.
     */
    private var callback: AuthenticationCallback? = null
    private val subscription = accountProvider.observeLoginResult()
            .subscribe { _ -> callback?.onComplete() }

    @Throws(Exception::class)
    override fun authenticate(request: Request, builder: Request.Builder): Boolean {
        if (accountProvider.isLoggedIn()) {
            // Refreshes the account info once the Gigya session is older than its max age
            val useCase = refreshAccountInfoIfNecessaryUseCase
            // The account's accessToken is read as a count of seconds and converted to
            // milliseconds.
            val signatureTime = useCase.gigyaManager.account?.accessToken?.let {
                TimeUnit.SECONDS.toMillis(it.toLong())
            }
            // With a value of 1000 and a gigyaSessionMaxAge of 3600, the refresh starts once now
            // passes 4,600,000 ms. A missing value never starts it.
            val sessionExpired = signatureTime != null &&
                    TimeUnit.SECONDS.toMillis(useCase.config.getLong("gigyaSessionMaxAge")) + signatureTime < useCase.clockRepository.currentTimeMillis()
            if (sessionExpired) {
                // Runs in the background: errors are dropped, and this request still uses the
                // account as it is now.
                useCase.gigyaManager.refreshAccount()
                        .ignoreElement()
                        .onErrorComplete()
                        .subscribe()
            }

            val account = accountProvider.account
            if (account != null) {
                // A missing field returns false before any header is added.
                val sessionToken = account.sessionToken ?: return false
                val accessToken = account.accessToken ?: return false
                val userId = account.userId ?: return false

                builder.addHeader("X-Auth-gigya-uid", sessionToken)
                builder.addHeader("X-Auth-gigya-signature-Timestamp", accessToken)
                builder.addHeader("X-Auth-gigya-signature", userId)
                return true
            }
        }
        return false
    }

    override fun onAuthenticated(callback: AuthenticationCallback) {
        this.callback = callback
    }

    override val authenticationType: AuthenticationType?
        get() = AuthenticationType.Gigya
}
