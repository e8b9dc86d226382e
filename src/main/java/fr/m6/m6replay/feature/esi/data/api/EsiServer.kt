package fr.m6.m6replay.feature.esi.data.api

import app.api.ApiService
import app.config.ConfigStore
import app.policy.DeviceInfo
import c40.f_2
import c40.x_2
import e40.a_2
import esi.OrderApi
import f40.k_2
import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import fr.m6.m6replay.feature.esi.data.model.EsiApiError
import java.io.IOException
import m30.y_2
import ze.d0_2

internal class EsiServer(
    httpClient: y_2,
    private val config: ConfigStore,
    private val appManager: DeviceInfo,
    @CustomerParameter private val customerParameter: String
) : ApiService<OrderApi>(OrderApi::class.java, httpClient) {

    /**
     * Built lazily and shared by the interceptor list and by error-body parsing.
     */
    private val parser by lazy { d0_2(d0_2.a_2()) }

    override fun getInterceptors(): List<f_2.a_2> {
        return listOf(
            k_2(),
            a_2.d(parser)
        )
    }

    /**
     * Returns the body of a successful response; otherwise deserializes the error body, if any,
     * and throws an [EsiApiException].
     */
    @Throws(EsiApiException::class, IOException::class)
    fun <T> x_2<T>.throwApiError(): T {
        val body = this.b
        // A successful response with a null body does not return here. It falls through and
        // throws.
        if (this.a() && body != null) {
            return body
        }

        val code = this.a.y
        // If the error body cannot be read or parsed, that exception propagates instead of an
        // EsiApiException.
        val error = this.c?.let { errorBody ->
            parser.a(EsiApiError::class.java).fromJson(errorBody.source())
        }
        throw EsiApiException(
            code,
            error
        )
    }

    override fun getBaseUrl(): String = config.getString("esiBaseUrl")
}
