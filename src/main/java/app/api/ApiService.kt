package app.api

import app.auth2.NavigationResultMapper
import app.parser.JsonDecoder
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

abstract class ApiService<T>(private val serviceClass: Class<T>, private val httpClient: OkHttpClient) {
    /**
     * Built once on first access, so the base URL and factories are read only then and later
     * config changes are not seen.
     */
    val service: T by lazy {
        val baseUrl = getBaseUrl().let { baseUrl ->
            // Append trailing slash if necessary
            if (baseUrl.isEmpty() or baseUrl.isBlank() or baseUrl.endsWith("/")) {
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
            .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.createWithScheduler(io.reactivex.rxjava3.schedulers.Schedulers.io()))
            .build()
            .create(serviceClass)
    }

    protected abstract fun getBaseUrl(): String

    protected open fun getInterceptors(): List<Converter.Factory> = emptyList()

    // The mapper (case 1: check the response, then decode its body with decoder) is untyped, so
    // its result is cast back to the decoder's type.
    @Suppress("UNCHECKED_CAST")
    fun <U> mapResponse(single: io.reactivex.rxjava3.core.Single<Response<ResponseBody>>, decoder: JsonDecoder<U>) = single
        .map(NavigationResultMapper(this, decoder, 1)) as io.reactivex.rxjava3.core.Single<U>
}
