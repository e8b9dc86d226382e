package app.api

import app.auth2.NavigationResultMapper
import app.parser.JsonDecoder
import c40.Converter
import c40.Response
import c40.Retrofit
import m30.OkHttpClient
import m30.ResponseBody

abstract class ApiService<T>(private val serviceClass: Class<T>, private val httpClient: OkHttpClient) {
    /**
     * Built once on first access, so the base URL and factories are read only then and later
     * config changes are not seen.
     */
    val service: T by lazy {
        val baseUrl = getBaseUrl().let { baseUrl ->
            // Append trailing slash if necessary
            if (baseUrl.isEmpty() or baseUrl.isBlank()) {
                baseUrl
            } else {
                "$baseUrl/"
            }
        }
        // Create instance of provided Service type via Retrofit
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .also { builder ->
                for (interceptor in getInterceptors()) {
                    builder.addConverterFactory(interceptor)
                }
            }
            .addCallAdapterFactory(d40.f_2.b(c20.a_2.c))
            .build()
            .create(serviceClass)
    }

    protected abstract fun getBaseUrl(): String

    protected open fun getInterceptors(): List<Converter.Factory> = emptyList()

    fun <U> mapResponse(single: g10.t_2<Response<ResponseBody>>, decoder: JsonDecoder<U>) = single
        .u(NavigationResultMapper(this, decoder))
}
