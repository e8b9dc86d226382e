package fr.m6.m6replay.feature.authentication.strategy

import app.authentication.model.AuthenticationFlow
import app.authentication.model.AuthenticationFlow.AuthenticationCallback
import okhttp3.Request
import app.navigation.model.SectionCodeSource

/**
 * Gets profile ID to authenticate requests.
 */
class ProfileIdHeadersStrategy(private val profileStoreConsumer: SectionCodeSource) : AuthenticationFlow {
    private var callback: AuthenticationCallback? = null
    private val subscription = profileStoreConsumer.getSectionCodeFlow()
            .subscribe {
                if (it != null) {
                    callback?.onAuthenticated()
                } else {
                    callback?.onLoggedOff()
                }
            }

    override fun authenticate(request: Request, builder: Request.Builder): Boolean {
        val id = profileStoreConsumer.getSectionCode()
        // An empty section code adds no header and returns false.
        if (id.isNotEmpty()) {
            builder.addHeader("X-Auth-profile-id", id)
            return true
        }
        return false
    }

    override fun onAuthenticated(callback: AuthenticationCallback) {
        this.callback = callback
    }
}
