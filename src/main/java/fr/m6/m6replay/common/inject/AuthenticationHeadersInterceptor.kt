/*
 * Adds authentication to outgoing OkHttp requests that carry an AuthenticationRequest tag. The
 * tag's authentication type picks one flow from the injected collection. That flow then writes
 * onto a builder of the request before the request goes on down the chain.
 */
package fr.m6.m6replay.common.inject

import app.authentication.model.AuthenticationFlow
import app.authentication.model.AuthenticationFlows
import app.authentication.model.AuthenticationRequest
import app.authentication.model.AuthenticationTypeProvider
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthenticationHeadersInterceptor(
        private val strategyCollection: AuthenticationFlows
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var okHttpRequest = chain.request()
        val request = okHttpRequest.tag(AuthenticationRequest::class.java)
        // Requests without the tag go through untouched.
        if (request != null) {
            val builder = okHttpRequest.newBuilder()

            // Takes the first flow, in collection order, whose AuthenticationTypeProvider type
            // equals the tagged type.
            val strategy: AuthenticationFlow? = strategyCollection.flows.find {
                request.authenticationType == (it as? AuthenticationTypeProvider)?.authenticationType
            }
            if (strategy != null) {
                strategy.authenticate(okHttpRequest, builder)
            }

            // With no matching flow, the request is still rebuilt, but nothing is added to it.
            okHttpRequest = builder.build()
        }

        return chain.proceed(okHttpRequest)
    }
}
