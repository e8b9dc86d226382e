/*
 * Fetches premium offers through a Retrofit OfferApi service whose base URL comes from the
 * "premiumBaseUrl" config key and whose responses are decoded with a Moshi parser. Each request
 * sends the customer name and the platform code of the device rating. Non-successful responses
 * become OfferApiErrorException. Offer lists are only delivered after the cached offer configs
 * Single emits, so configs are loaded before any offers reach callers, though the config value
 * itself is dropped.
 */
package fr.m6.m6replay.feature.premium.data.offer.api

import app.api.ApiService

import retrofit2.Converter
import retrofit2.Response

import app.policy.DeviceInfo

import retrofit2.converter.moshi.MoshiConverterFactory

import fr.m6.m6replay.common.inject.annotation.CustomerName
import fr.m6.m6replay.feature.layout.adapter.BigDecimalAdapter
import fr.m6.m6replay.feature.layout.adapter.RatioJsonAdapter
import fr.m6.m6replay.feature.premium.data.adapter.DateAdapter
import fr.m6.m6replay.feature.premium.data.adapter.NullableDateAdapter
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.data.offer.model.OfferApiError

import io.reactivex.rxjava3.core.Single

import java.io.IOException

import fr.m6.m6replay.parser.moshi.LenientListJsonAdapter

import okhttp3.OkHttpClient

import app.offers.config.OfferApi
import app.offers.config.OfferSource

import app.config.ConfigStore


import com.squareup.moshi.Moshi

class PremiumOfferServer(
    httpClient: OkHttpClient,
    val config: ConfigStore,
    val appManager: DeviceInfo,
    val offerConfigsProvider: OfferConfigsProvider,
    @CustomerName
    val customerName: String
) : ApiService<OfferApi>(OfferApi::class.java, httpClient), OfferSource {

    /**
     * Built on first use and shared by the Retrofit converter and the error parsing in
     * throwApiError, so both decode with the same adapters.
     */
    private val parser by lazy {
        Moshi.Builder().apply {
            add(RatioJsonAdapter())
            add(BigDecimalAdapter())
            add(DateAdapter())
            add(NullableDateAdapter())
            add(LenientListJsonAdapter.newFactory(Offer.Variant.Psp::class.java))
            add(LenientListJsonAdapter.newFactory(Offer.Variant::class.java))
            add(LenientListJsonAdapter.newFactory(Offer::class.java))
        }.build()
    }

    override fun getOffersByIds(products: List<String>): Single<List<Offer>> {
        val offers: Single<List<Offer>> = service
            .getOffersByProducts(customerName, appManager.rating.platformCode, products.joinToString(","))
            .map { throwApiError(it) }
        // flatMap waits for the configs and then passes the offer list through unchanged. Configs
        // fall back to an empty map on error, so this step adds no failure of its own.
        return offers.flatMap { offerList: List<Offer> -> offerConfigsProvider.configs.map { offerList } }
    }

    override fun getAllOffers(): Single<List<Offer>> {
        val offers: Single<List<Offer>> = service
            .getOffers(customerName, appManager.rating.platformCode)
            .map { throwApiError(it) }
        return offers.flatMap { offerList: List<Offer> -> offerConfigsProvider.configs.map { offerList } }
    }

    override fun getBaseUrl(): String = config.getString("premiumBaseUrl")

    /**
     * Returns the Moshi converter built from parser as the only converter factory.
     */
    override fun getInterceptors(): List<Converter.Factory> = listOf(MoshiConverterFactory.create(parser))

    // Returns the body of a successful response, otherwise throws the parsed api error
    @Throws(OfferApiErrorException::class, IOException::class)
    fun <T> throwApiError(response: Response<T>): T {
        val body = response.body()
        // A non-null body alone is not enough; the isSuccessful check must pass as well.
        if (response.isSuccessful && body != null) {
            return body
        }
        // errorBody is read only when the response failed or had no body.
        val errorBody = response.errorBody()
        // A missing error body yields an exception carrying a null error. If the error body itself
        // cannot be parsed, the parsing exception propagates instead of OfferApiErrorException.
        throw OfferApiErrorException(
            if (errorBody != null) {
                parser.adapter(OfferApiError::class.java).fromJson(errorBody.source())
            } else {
                null
            }
        )
    }

}
