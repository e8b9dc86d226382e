package fr.m6.m6replay.feature.premium.data.offer.api

import app.api.ApiService

import c40.f_2
import c40.x_2

import app.policy.DeviceInfo

import e40.a_2

import fr.m6.m6replay.common.inject.annotation.CustomerName
import fr.m6.m6replay.feature.layout.adapter.BigDecimalAdapter
import fr.m6.m6replay.feature.layout.adapter.RatioJsonAdapter
import fr.m6.m6replay.feature.premium.data.adapter.DateAdapter
import fr.m6.m6replay.feature.premium.data.adapter.NullableDateAdapter
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.data.offer.model.OfferApiError

import g10.t_2

import java.io.IOException

import json.AdapterFactories

import m30.y_2

import app.offers.config.OfferApi
import app.offers.config.OfferSource

import app.config.ConfigStore

import t10.m_2

import ze.d0_2

class PremiumOfferServer(
    httpClient: y_2,
    val config: ConfigStore,
    val appManager: DeviceInfo,
    val offerConfigsProvider: OfferConfigsProvider,
    @CustomerName
    val customerName: String
) : ApiService<OfferApi>(OfferApi::class.java, httpClient), OfferSource {

    /**
     * Built once, on first use. The same parser serves the interceptor and error-body parsing.
     */
    private val parser by lazy {
        d0_2(d0_2.a_2().apply {
            a(RatioJsonAdapter())
            a(BigDecimalAdapter())
            a(DateAdapter())
            a(NullableDateAdapter())
            b(AdapterFactories.create(Offer.Variant.Psp::class.java))
            b(AdapterFactories.create(Offer.Variant::class.java))
            b(AdapterFactories.create(Offer::class.java))
        })
    }

    /**
     * Product codes are sent comma-joined, e.g. ["a", "b"] becomes "a,b".
     */
    override fun getOffersByIds(products: List<String>): t_2<List<Offer>> {
        val offers: t_2<List<Offer>> = getService()
            .getOffersByProducts(customerName, appManager.platform.code, products.joinToString(","))
            .u { throwApiError(it) }
        return m_2(offers) { offerList: List<Offer> -> offerConfigsProvider.configs.u { offerList } }
    }

    override fun getAllOffers(): t_2<List<Offer>> {
        val offers: t_2<List<Offer>> = getService()
            .getOffers(customerName, appManager.platform.code)
            .u { throwApiError(it) }
        return m_2(offers) { offerList: List<Offer> -> offerConfigsProvider.configs.u { offerList } }
    }

    /**
     * Read from config on every access, so a config change takes effect for later requests.
     */
    override val baseUrl: String
        get() = config.getString("premiumBaseUrl")

    override val interceptors: List<f_2.a_2>
        get() = listOf(a_2.d(parser))

    // Returns the body of a successful response, otherwise throws the parsed api error
    @Throws(OfferApiErrorException::class, IOException::class)
    fun <T> throwApiError(response: x_2<T>): T {
        val body = response.b
        // A non-null body alone is not enough; the a() check must pass as well.
        if (response.a() && body != null) {
            return body
        }
        // A missing error body gives an exception carrying null. A failure while reading the error
        // body propagates instead of OfferApiErrorException.
        val errorBody = response.c
        throw OfferApiErrorException(
            if (errorBody != null) {
                parser.a(OfferApiError::class.java).fromJson(errorBody.source())
            } else {
                null
            }
        )
    }

}
