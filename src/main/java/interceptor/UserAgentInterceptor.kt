package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the User-Agent header of every request to [userAgent], replacing any one already set.
 */
abstract class UserAgentInterceptor : Interceptor {
    abstract val userAgent: String

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
