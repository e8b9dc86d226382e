package fr.m6.m6replay.feature.authentication.strategy

import app.authentication.model.AuthenticationFlow
import app.authentication.model.AuthenticationFlow.AuthenticationCallback
import okhttp3.Request
import app.navigation.model.SectionCodeSource

/**
 * Gets profile ID to authenticate requests.
 */
class ProfileIdHeadersStrategy(private val profileStoreConsumer: SectionCodeSource) : AuthenticationFlow {
    @JvmField var callback: AuthenticationCallback? = null
    // Every change of profile completes the flow; the new profile id itself is not read.
    private val subscription = profileStoreConsumer.sectionCodeFlow
            .subscribe {
                callback?.onComplete()
            }

    override fun authenticate(request: Request, builder: Request.Builder): Boolean {
        val id = profileStoreConsumer.sectionCode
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
