/*
 * When an authentication flow completes, clears the interceptor's cached token so it no longer
 * holds one.
 */
package m6.auth

import app.authentication.model.AuthenticationFlow
import fr.m6.m6replay.feature.authentication.jwt.JwtHeadersInterceptor

class JwtLogoutListener(private val interceptor: JwtHeadersInterceptor) :
    AuthenticationFlow.AuthenticationCallback {
    override fun onComplete() {
        interceptor.cachedToken = null
    }
}
