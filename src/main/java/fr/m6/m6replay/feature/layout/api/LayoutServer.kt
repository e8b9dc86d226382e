/*
 * Builds the Retrofit client for LayoutApi on top of ApiService, reading its base URL from
 * ConfigStore and decoding JSON with one Moshi instance from ParserProvider. That Moshi instance
 * is built lazily and backs both the response converter and the error parsing in unwrapResponse.
 * Adapters registered in ParserProvider therefore apply to bodies and to error payloads alike.
 * Callers pass each Retrofit Response through unwrapResponse to get the body or a typed exception.
 */
package fr.m6.m6replay.feature.layout.api

import app.api.ApiService
import com.obnomex.utils.platform.inject.NavigationName
import com.squareup.moshi.Moshi
import app.config.ConfigStore
import javax.inject.Singleton
import fr.m6.m6replay.common.inject.annotation.CapacityToken
import fr.m6.m6replay.common.inject.annotation.CustomerName
import fr.m6.m6replay.feature.layout.model.ApiError
import fr.m6.m6replay.feature.layout.model.ApiErrorException
import fr.m6.m6replay.feature.layout.model.UnknownServerException
import java.io.IOException
import layout.LayoutApi
import app.navigation.model.NavigationInfoPublisher
import okhttp3.OkHttpClient
import app.policy.DeviceInfo
import app.policy.PermissionGate
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * A class which gives access to layout endpoints.
 */
@Singleton
class LayoutServer(
    httpClient: OkHttpClient,
    private val config: ConfigStore,
    appManager: DeviceInfo,
    @CustomerName val customerName: String,
    @CapacityToken val capacityToken: String,
    @NavigationName val navigationName: String,
    val connectivityChecker: PermissionGate,
    val navigationStoreSupplier: NavigationInfoPublisher
) : ApiService<LayoutApi>(LayoutApi::class.java, httpClient) {

    /**
     * The platform code is read once at construction and kept as a plain value.
     */
    val appId: String = appManager.rating.platformCode

    /**
     * ParserProvider builds this on first access. Kotlin's default lazy is synchronized, so
     * concurrent first calls still share one instance.
     */
    val parser: Moshi by lazy(ParserProvider)

    override fun getBaseUrl(): String = config.getString("layoutBaseUrl")

    override fun getInterceptors(): List<Converter.Factory> = listOf(
        MoshiConverterFactory.create(parser)
    )

    /**
     * Returns the body of a successful response, otherwise throws the parsed API error
     * or an [UnknownServerException] carrying the HTTP status code.
     */
    @Throws(ApiErrorException::class, UnknownServerException::class, IOException::class)
    fun <T> unwrapResponse(response: Response<T>): T {
        val apiBody = response.body()
        // A successful status with a null body, such as a 204, is not returned here. It falls
        // through to the error path, where Retrofit gives no error body, so it ends as
        // UnknownServerException with that status code.
        if (response.isSuccessful && apiBody != null) {
            return apiBody
        }

        val errorBody = response.errorBody()
        val apiError = errorBody?.let {
            // Malformed error JSON makes fromJson throw an IOException subclass from Moshi. That
            // exception reaches the caller instead of the fallback below.
            parser.adapter(ApiError::class.java).fromJson(it.source())
        }

        // Example: a 500 whose error body parses to an ApiError throws ApiErrorException. A 500
        // whose error body is the JSON literal null throws UnknownServerException(500, …).
        throw when {
            apiError != null -> ApiErrorException(apiError)
            else -> UnknownServerException(response.code(), HttpException(response))
        }
    }
}
