package app.premium.freecoupon

/**
 * Texts for the free coupon submission screen, its coupon errors included. partnerLink is null
 * when no partner URL is configured.
 */
interface FreeCouponSubmissionResources {
    val title: String
    val headerSubtitle: String
    val submitActionText: String
    val logoutActionText: String
    val loginActionText: String
    val partnerLink: String?
    val invalidCouponError: String
    val expiredCouponError: String
    val alreadyUsedCouponError: String
    val notFoundError: String
    val genericError: String
}
