package app.coupon

import app.config.ConfigStore

/**
 * Where the free-coupon PSP code is configured. It is the coupon counterpart of "inAppCodeStore":
 * the PSP of an offer variant whose code equals this value is the one used to redeem a coupon.
 */
object CouponConfig {
    /**
     * Null when the config has no coupon code store, in which case no offer is redeemable by
     * coupon.
     */
    @JvmStatic
    fun getCodeStore(config: ConfigStore): String? = config.getStringValue("couponCodeStore")
}
