/*
 * OkHttp interceptor that checks the subscription repository on every request. When app
 * installation subscriptions exist, it adds a freemium header with value 1. Otherwise it passes
 * the original request through untouched.
 */
package app.freemium.network

import app.premium.subscription.SubscriptionUseCases
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class FreemiumHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = SubscriptionUseCases.hasUserSubscriptionUseCase.let { hasUserSubscriptionsUseCase ->
            if (hasUserSubscriptionsUseCase.subscriptionRepository.hasAppInstallationSubscriptions()) {
                // The copied builder is built through the New Relic OkHttp3 instrumentation
                // instead of a direct build call.
                OkHttp3Instrumentation.build(
                    chain.request()
                        .newBuilder()
                        .addHeader("X-6play-freemium", "1")
                )
            } else {
                chain.request()
            }
        }

        // Either branch hands its request to the rest of the chain, and the response is returned
        // as is.
        return chain.proceed(newRequest)
    }
}
