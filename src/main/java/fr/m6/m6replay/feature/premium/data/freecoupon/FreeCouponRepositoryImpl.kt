/*
 * Redeems a coupon or looks one up through the coupon service, taking the customer name, platform
 * code and service handle from FreeCouponServer. Both calls replace any error with the result of
 * mapHttpException, so HTTP failures reach callers as FreeCouponApiErrorException.
 */
package fr.m6.m6replay.feature.premium.data.freecoupon

import app.coupon.CouponRepository
import fr.m6.m6replay.feature.premium.data.freecoupon.api.FreeCouponServer
import fr.m6.m6replay.feature.premium.domain.freecoupon.model.FreeCoupon
import io.reactivex.rxjava3.core.Single

class FreeCouponRepositoryImpl(
    private val server: FreeCouponServer
) : CouponRepository {

    override fun submitCoupon(code: String, accountId: String): Single<String> {
        return server.service.redeemCoupon(server.customerName, server.appManager.rating.platformCode, accountId, code)
            .onErrorResumeNext { Single.error(server.mapHttpException(it)) }
    }

    override fun fetchFreeCoupon(code: String): Single<FreeCoupon> {
        // The service response is mapped to its coupon field before the error mapping runs.
        return server.service.exposeFreeCoupon(server.appManager.rating.platformCode, code)
            .map { it.coupon }
            .onErrorResumeNext { Single.error(server.mapHttpException(it)) }
    }
}
