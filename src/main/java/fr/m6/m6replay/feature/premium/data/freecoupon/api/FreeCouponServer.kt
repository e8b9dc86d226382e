/*
 * Sets up the coupon API client with its base URL read from the "couponBaseUrl" config key, a
 * lazily built Moshi parser and converter factories. The same parser both decodes responses and,
 * in mapHttpException, reads HTTP error bodies into FreeCouponApiError. A Retrofit HttpException
 * becomes FreeCouponApiErrorException with the status code, and any other throwable is returned
 * unchanged.
 */
package fr.m6.m6replay.feature.premium.data.freecoupon.api

import app.api.ApiService
import app.config.ConfigStore
import fr.m6.m6replay.parser.moshi.LenientListJsonAdapter
import app.policy.DeviceInfo
import com.squareup.moshi.Moshi
import coupon.CouponApi
import retrofit2.converter.scalars.ScalarsConverterFactory
import fr.m6.m6replay.common.inject.annotation.CustomerName
import fr.m6.m6replay.feature.layout.adapter.BigDecimalAdapter
import fr.m6.m6replay.feature.layout.adapter.RatioJsonAdapter
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiError
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiErrorException
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponErrorCode
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.parser.moshi.InstantJsonAdapter
import okhttp3.OkHttpClient
import retrofit2.HttpException

class FreeCouponServer(
    httpClient: OkHttpClient,
    private val config: ConfigStore,
    val appManager: DeviceInfo,
    @CustomerName val customerName: String
) : ApiService<CouponApi>(CouponApi::class.java, httpClient) {

    override fun getBaseUrl() = config.getString("couponBaseUrl")

    /**
     * Built on first use, then shared by the Moshi converter and mapHttpException.
     */
    private val parser by lazy {
        Moshi.Builder().apply {
            add(RatioJsonAdapter())
            add(BigDecimalAdapter())
            // Registering FreeCouponErrorCode.Adapter means error codes that are not listed decode
            // to UNKNOWN instead of failing.
            add(FreeCouponErrorCode.Adapter())
            add(InstantJsonAdapter())
            val factory = LenientListJsonAdapter
            add(factory.newFactory(Offer.Variant.Psp::class.java))
            add(factory.newFactory(Offer.Variant::class.java))
            add(factory.newFactory(Offer::class.java))
        }.build()
    }

    /**
     * Retrofit tries converter factories in list order, so the scalars converter handles plain
     * String and primitive types before Moshi sees them.
     */
    override fun getInterceptors() = listOf(ScalarsConverterFactory.create(), retrofit2.converter.moshi.MoshiConverterFactory.create(parser))

    fun mapHttpException(throwable: Throwable): Throwable =
        if (throwable is HttpException) {
            val code = throwable.code()
            val errorBody = throwable.response()?.errorBody()
            val apiError = if (errorBody != null) {
                // Reading the error body's source consumes it, so the body cannot be read again
                // afterwards.
                parser.adapter(FreeCouponApiError::class.java).fromJson(
                    errorBody.source()
                )
            } else {
                null
            }
            // For example, a 404 with body {} yields FreeCouponApiErrorException(404,
            // FreeCouponApiError(null, null, null)), and a response with no error body gives a
            // null apiError.
            FreeCouponApiErrorException(code, apiError)
        } else {
            throwable
        }
}
