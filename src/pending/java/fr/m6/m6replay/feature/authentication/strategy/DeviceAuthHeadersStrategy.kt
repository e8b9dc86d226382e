/*
 * Adds device authentication headers to outgoing OkHttp requests: the app's advertising id, plus a
 * token and a timestamp that AuthenticationTokenCreator builds from the request. It reports the
 * Device authentication type and never signals header changes, because its listener setter does
 * nothing.
 */
package fr.m6.m6replay.feature.authentication.strategy

import fr.m6.m6replay.feature.authentication.AuthenticationHeadersStrategy
import fr.m6.m6replay.feature.authentication.AuthenticationTokenCreator
import fr.m6.m6replay.feature.authentication.AuthenticationType
import fr.m6.m6replay.feature.authentication.AuthenticationTypeMarker
import fr.m6.m6replay.manager.AppManager
import okhttp3.Request

class DeviceAuthHeadersStrategy(
        private val appManager: AppManager
) : AuthenticationHeadersStrategy, AuthenticationTypeMarker {

    override val supportedAuthenticationType = AuthenticationType.Device

    override fun setOnHeadersChangeListener(listener: AuthenticationHeadersStrategy.OnHeadersChangeListener) = Unit

    /**
     * Always returns true, so callers treat device headers as added on every request.
     */
    override fun addHeaders(request: Request, requestBuilder: Request.Builder): Boolean {
        // The token and its timestamp come from this one create call, so the two headers always
        // match each other.
        val token = AuthenticationTokenCreator.create(request)
        appManager.mAdvertisingId.let {
            requestBuilder.addHeader("X-Auth-device-id", it)
            requestBuilder.addHeader("X-Auth-Token", token.token)
            requestBuilder.addHeader("X-Auth-Token-Timestamp", token.tokenTimestamp)
        }
        return true
    }
}
