/*
 * Holds a CouponServer and a DeviceInfo as dependencies for consuming coupon codes.
 */
package fr.m6.m6replay.feature.premium.domain.freemium.usecase

import fr.m6.m6replay.feature.premium.data.freemium.api.CouponServer
import fr.m6.m6replay.common.usecase.UseCase
import app.policy.DeviceInfo

class ConsumeCouponCodeUseCase(
    val server: CouponServer,
    val appManager: DeviceInfo
)
