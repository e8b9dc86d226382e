/*
 * Adds a bearer JWT to requests that are secured, either by a SecuredTag on the request or by the
 * Secured annotation on the Retrofit method. The token is kept in cachedToken and reused until it
 * expires. When it is missing or expired, fetchToken calls the getJwt endpoint through the same
 * chain, after every AuthenticationFlow has added its headers to that token request. The flows get
 * the logout listener once, on the first fetch. A 498 reply drops the cached token, fetches a new
 * one and resends once; any failure sends the original request without a token.
 */
package fr.m6.m6replay.feature.authentication.jwt

import app.authentication.model.AuthenticationFlows
import com.obnomex.utils.platform.inject.PlatformCode
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.config.ConfigStore
import app.coroutines.AccountFormatter
import m6.auth.JwtLogoutListener
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import retrofit2.Invocation
import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication as Secured
import secured.SecuredTag
import app.time.TimeRepository
import java.io.IOException
import java.util.Date

/**
 * Provides JWT for secured endpoints.
 */
@Instrumented
class JwtHeadersInterceptor(@param:PlatformCode private val platformCode: String,
                            private val config: ConfigStore,
                            private val strategyCollection: AuthenticationFlows,
                            private val timeRepository: TimeRepository) : Interceptor {

    // Error (HTTP 498) is sent by the server, indicating that the JWT is invalid
    private val TOKEN_INVALID_STATUS_CODE = 498

    /**
     * Gets whether authentication should be enforced for any type of request
     */
    private val forceAuthentication = false

    /**
     * Guarded by lock, so the flows get onAuthenticated only once for the interceptor's lifetime.
     */
    private var initialized = false
    private val lock = Any()

    /**
     * Read without the lock in intercept, and written under it in fetchToken or cleared after a
     * 498, so every thread sees the latest token.
     */
    @Volatile
    internal var cachedToken: JwtToken? = null

    /**
     * Moshi finds the generated JwtTokenResponseJsonAdapter for the annotated class, so no factory
     * is registered here.
     */
    private val tokenAdapter: JsonAdapter<JwtTokenResponse>
    private val refreshListener: JwtLogoutListener

    init {
        tokenAdapter = Moshi.Builder()
                .build()
                .adapter(JwtTokenResponse::class.java)
        refreshListener = JwtLogoutListener(this)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Check if the request require authentication
        var requiresAuthentication = originalRequest.tag(SecuredTag::class.java) != null
        if (!requiresAuthentication) {
            val invocation = originalRequest.tag(Invocation::class.java)
            val method = invocation?.method()
            requiresAuthentication = method != null && method.isAnnotationPresent(Secured::class.java)
        }

        // Parsed as !isEnabled || (!forceAuthentication && !requiresAuthentication). With the
        // config enabled and forceAuthentication false, only secured requests get a token;
        // unsecured ones go out untouched.
        if (!config.isEnabled || !forceAuthentication && !requiresAuthentication) {
            return chain.proceed(originalRequest)
        } else {
            // Any exception, including the IOException from a failed token call, is swallowed and
            // the untouched request is sent instead, so a secured call still goes out, only
            // without Authorization.
            try {
                val requestBuilder = originalRequest.newBuilder()
                var token = cachedToken

                if (!isTokenValid(token)) {
                    token = fetchToken(chain)
                }

                addAuthorizationHeader(requestBuilder, token)

                var response = chain.proceed(OkHttp3Instrumentation.build(requestBuilder))

                // Retry if the token is invalid
                if (response.code == TOKEN_INVALID_STATUS_CODE) {
                    // The 498 response is closed before the chain is used again, so its connection
                    // is released.
                    response.closeQuietly()
                    if (!timeRepository.isClockSynced()) {
                        AccountFormatter.logClockSkew(timeRepository.clock)
                    }
                    // Without this reset, fetchToken would find the still-unexpired cached token
                    // and hand back the rejected one.
                    cachedToken = null
                    token = fetchToken(chain)
                    // header() replaces the earlier Authorization value, and a null token removes
                    // it. Only one retry is made: a second 498 is returned as it is.
                    addAuthorizationHeader(requestBuilder, token)
                    response = chain.proceed(OkHttp3Instrumentation.build(requestBuilder))
                }
                return response
            } catch (e: Exception) {
                return chain.proceed(originalRequest)
            }

        }
    }

    /**
     * Double-checked under the lock: threads that waited while another thread fetched see the new
     * cachedToken and make no second call.
     */
    @Throws(IOException::class)
    fun fetchToken(chain: Interceptor.Chain): JwtToken? {
        var token: JwtToken?
        synchronized(lock) {
            // Check if we did not already fetch the token
            token = cachedToken
            if (!isTokenValid(token)) {
                val strategies = strategyCollection.flows
                if (!initialized) {
                    for (strategy in strategies) {
                        strategy.onAuthenticated(refreshListener)
                    }
                    initialized = true
                }

                val requestBuilder = Request.Builder()
                // The URL takes the form <jwtBaseUrl>/platforms/<platformCode>/getJwt.
                requestBuilder.url(config.getString("jwtBaseUrl") + "/platforms/" + platformCode + "/getJwt")
                requestBuilder.get()
                requestBuilder.cacheControl(CacheControl.FORCE_NETWORK)

                // The first build gives the flows a Request to read or sign. They add their
                // headers to requestBuilder, which is built again below so that the sent request
                // carries them.
                var tokenRequest = OkHttp3Instrumentation.build(requestBuilder)
                for (strategy in strategies) {
                    strategy.authenticate(tokenRequest, requestBuilder)
                }

                tokenRequest = OkHttp3Instrumentation.build(requestBuilder)
                // The token request goes on through the rest of the chain, not through the
                // interceptors placed before this one.
                var jwtHttpResponse = chain.proceed(tokenRequest)
                if (jwtHttpResponse.isSuccessful) {
                    var jwtEnvelope: JwtTokenResponse? = null
                    val responseBody = jwtHttpResponse.body
                    if (responseBody != null) {
                        responseBody.source().use { source -> jwtEnvelope = tokenAdapter.fromJson(source) }
                    }

                    // A missing body or token field leaves token and cachedToken null. The caller
                    // then sends the request without Authorization, and the next secured call
                    // fetches again.
                    token = null
                    jwtEnvelope?.token?.let {
                        token = JwtToken(it)
                    }
                    cachedToken = token
                } else {
                    jwtHttpResponse.closeQuietly()
                    // Thrown to intercept, whose catch then sends the original request without a
                    // token.
                    throw IOException("Unable to retrieve JWT. Server returned response code: "
                            + jwtHttpResponse.code)
                }
            }
        }

        return token
    }

    /**
     * A token with no expiresAt never expires. With expiresAt at 1000 ms, now at 999 gives true
     * and now at 1000 gives false.
     */
    fun isTokenValid(token: JwtToken?): Boolean {
        var result = false
        if (token != null) {
            val now = timeRepository.currentTimeMillis()
            val expirationDate = token.expiresAt
            if (expirationDate == null || now < expirationDate.time) {
                result = true
            }
        }

        return result
    }

    fun addAuthorizationHeader(builder: Request.Builder,
                               token: JwtToken?): Request.Builder {
        if (token == null) {
            builder.removeHeader("Authorization")
        } else {
            // The header text is the string form of JwtToken.
            builder.header("Authorization", "Bearer $token")
        }
        return builder
    }
}
