/*
 * Configures the order API client with a base URL from config and with scalar and Moshi
 * converters. A response extension returns the body of a successful call and turns every other
 * response into an EsiApiException holding the status code and the parsed error body.
 */
package fr.m6.m6replay.feature.esi.data.api

import app.api.ApiService
import app.config.ConfigStore
import app.policy.DeviceInfo
import retrofit2.Converter
import retrofit2.Response
import retrofit2.converter.moshi.MoshiConverterFactory
import esi.OrderApi
import retrofit2.converter.scalars.ScalarsConverterFactory
import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import fr.m6.m6replay.feature.esi.data.model.EsiApiError
import java.io.IOException
import okhttp3.OkHttpClient
import com.squareup.moshi.Moshi

internal class EsiServer(
    httpClient: OkHttpClient,
    private val config: ConfigStore,
    private val appManager: DeviceInfo,
    @CustomerParameter private val customerParameter: String
) : ApiService<OrderApi>(OrderApi::class.java, httpClient) {

    private val parser by lazy { Moshi.Builder().build() }

    /**
     * Retrofit tries converter factories in order, so the scalars factory handles String and
     * primitive types before Moshi sees them.
     */
    override fun getInterceptors(): List<Converter.Factory> {
        return listOf(
            ScalarsConverterFactory.create(),
            MoshiConverterFactory.create(parser)
        )
    }

    /**
     * Returns the body of a successful response; otherwise deserializes the error body, if any,
     * and throws an [EsiApiException].
     */
    @Throws(EsiApiException::class, IOException::class)
    fun <T> Response<T>.throwApiError(): T {
        val body = this.body()
        // A successful response with a null body, such as 204, also falls through to the
        // exception.
        if (this.isSuccessful && body != null) {
            return body
        }

        val code = this.code()
        // A missing error body leaves error null; malformed JSON makes fromJson throw instead.
        val error = this.errorBody()?.let { errorBody ->
            parser.adapter(EsiApiError::class.java).fromJson(errorBody.source())
        }
        throw EsiApiException(
            code,
            error
        )
    }

    override fun getBaseUrl(): String = config.getString("esiBaseUrl")
}
