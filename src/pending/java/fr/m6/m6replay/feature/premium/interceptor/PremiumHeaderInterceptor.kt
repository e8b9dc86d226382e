/*
 * An OkHttp interceptor. When the premium provider reports that the user has subscriptions, it
 * copies the request, sets the header X-6play-freemium to 1 and proceeds with that copy. Otherwise
 * it forwards the original request untouched.
 */
package fr.m6.m6replay.feature.premium.interceptor

import fr.m6.m6replay.feature.premium.PremiumProviderLocator

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class PremiumHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (PremiumProviderLocator.getPremiumProvider().hasUserSubscriptions()) {
            // Both branches cast the chain to RealInterceptorChain, so any other chain type throws
            // ClassCastException.
            val realChain = chain as RealInterceptorChain
            val builder = Request.Builder(chain.request())
            builder.header("X-6play-freemium", "1")
            return realChain.proceed(
                builder.build(),
                chain.streamAllocation(),
                realChain.httpCodec,
                realChain.connection
            )
        }
        return (chain as RealInterceptorChain).proceed(chain.request())
    }
}
