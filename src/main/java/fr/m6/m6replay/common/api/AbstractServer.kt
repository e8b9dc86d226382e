package fr.m6.m6replay.common.api

import fr.m6.m6replay.parser.OkHttp3Response
import fr.m6.m6replay.parser.Parser

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Abstract class to help fetch data from remote servers.
 *
 * @param T the server's API.
 * @property apiClass the server's API.
 * @property httpClient an OkHttpClient instance to use with the server.
 */
abstract class AbstractServer<T>(private val apiClass: Class<T>, private val httpClient: OkHttpClient) {

    /**
     * This is read only once, when api is first accessed. Later changes are not picked up.
     */
    abstract val baseUrl: String

    /** The server object. It helps us to access the server. */
    val api: T by lazy {
        // Retrofit requires a non-empty base URL to end with a slash
        val url = baseUrl.let { if (it.isNotEmpty() && !it.endsWith('/')) "$it/" else it }
        // For example, a base URL ending in "/v1" becomes "/v1/". An empty value is passed through
        // unchanged.
        Retrofit.Builder()
                .baseUrl(url)
                .client(httpClient)
                .apply {
                    // Factories are added in list order, and Retrofit uses the first one that
                    // accepts a type.
                    getConverterFactories().forEach(this::addConverterFactory)

                }.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(apiClass)
    }

    /**
     * Additional converter factories. Override this method to add your own.
     * @return the [Converter.Factory] list.
     */
    open fun getConverterFactories(): List<Converter.Factory> = emptyList()

    /**
     * Parse a server response
     *
     * @receiver Single<Response<ResponseBody>>. The RxJava observable from which to fetch the data.
     * @param parser The [Parser] to use for parsing the response body
     */
    fun <U> Single<Response<ResponseBody>>.parse(parser: Parser<U>): Single<U> = map {
        // A non-2xx response fails the Single with an IOException carrying the code and error
        // body. A missing error body gives empty text.
        if (!it.isSuccessful) {
            throw IOException("Server returned response code ${it.raw().code} with error body: ${it.errorBody()?.string() ?: ""}")
        }
        // A successful response must carry a body; otherwise the !! throws and the Single errors.
        val source = it.body()!!.source()
        parser.parse(source, OkHttp3Response(it.raw()))
    }
}
