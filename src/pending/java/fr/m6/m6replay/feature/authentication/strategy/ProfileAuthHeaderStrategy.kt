/*
 * Adds the current profile uid as the X-Auth-profile-id header, and notifies its listener on every
 * profile change from the profile store consumer. Unlike the other strategies here, it does not
 * implement AuthenticationTypeMarker, so it declares no authentication type.
 */
package fr.m6.m6replay.feature.authentication.strategy

import fr.m6.m6replay.component.navigation.ProfileStoreConsumer
import fr.m6.m6replay.feature.authentication.AuthenticationHeadersStrategy
import okhttp3.Request

class ProfileAuthHeaderStrategy(
    private val profileStoreConsumer: ProfileStoreConsumer
) : AuthenticationHeadersStrategy {

    private var listener: AuthenticationHeadersStrategy.OnHeadersChangeListener? = null

    private val profileChangeDisposable = profileStoreConsumer.profileChangeObservable
            .subscribe {
                listener?.onHeadersChange()
            }

    override fun setOnHeadersChangeListener(listener: AuthenticationHeadersStrategy.OnHeadersChangeListener) {
        this.listener = listener
    }

    override fun addHeaders(request: Request, requestBuilder: Request.Builder): Boolean {
        profileStoreConsumer.currentProfileUid.let {
            // An empty uid adds no header and returns false; any non-empty uid is sent unchanged
            // and returns true.
            if (it.isNotEmpty()) {
                requestBuilder.addHeader("X-Auth-profile-id", it)
                return true
            }
        }
        return false
    }
}
