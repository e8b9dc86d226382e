/*
 * Adds the device ID and a signature of the request as headers, and reports itself as the Device
 * authentication type.
 */
package fr.m6.m6replay.feature.authentication.strategy

import app.authentication.model.AuthenticationFlow
import app.authentication.model.AuthenticationFlow.AuthenticationCallback
import app.authentication.model.AuthenticationTypeProvider
import analytics.ConsentAnalytics
import fr.m6.m6replay.feature.authentication.AuthenticationType
import okhttp3.Request
import app.util2.PlayerUtils

/**
 * Gets device ID and validation token to authenticate requests.
 */
class DeviceIdHeadersStrategy(private val deviceIdProvider: ConsentAnalytics) : AuthenticationFlow, AuthenticationTypeProvider {

    @Throws(Exception::class)
    override fun authenticate(request: Request, builder: Request.Builder): Boolean {
        // The signature is made from the request that fetchToken built before the flows added
        // their headers.
        val validationToken = PlayerUtils.signRequest(request)
        // A missing device ID or token is sent as an empty header rather than left out.
        builder.addHeader("X-Auth-device-id", deviceIdProvider.deviceId.orEmpty())
        builder.addHeader("X-Auth-Token", validationToken.token.orEmpty())
        builder.addHeader("X-Auth-Token-Timestamp", validationToken.tokenTimestamp)
        // Always true; the headers go out even when they are empty.
        return true
    }

    override fun onAuthenticated(callback: AuthenticationCallback) {
        // no-op
    }

    override val authenticationType: AuthenticationType?
        get() = AuthenticationType.Device
}
