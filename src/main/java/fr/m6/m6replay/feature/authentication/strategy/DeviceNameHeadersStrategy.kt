/*
 * Adds the device name, URL-encoded, as a header on the JWT request.
 */
package fr.m6.m6replay.feature.authentication.strategy

import app.authentication.model.AuthenticationFlow
import app.authentication.model.AuthenticationFlow.AuthenticationCallback
import account.AccountName
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import okhttp3.Request

/**
 * Gets device name to authenticate requests.
 */
class DeviceNameHeadersStrategy(
        private val provider: AccountName) : AuthenticationFlow {

    @Throws(Exception::class)
    override fun authenticate(request: Request, builder: Request.Builder): Boolean {
        var deviceName = provider.name
        try {
            // Encoding keeps the header value ASCII: a name such as My Phone é becomes
            // My+Phone+%C3%A9. If UnsupportedEncodingException is thrown, the raw name is sent.
            deviceName = URLEncoder.encode(deviceName, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // no-op
        }

        builder.addHeader("X-Auth-Device-Name", deviceName)
        return true
    }

    override fun onAuthenticated(callback: AuthenticationCallback) {
        // no-op
    }
}
