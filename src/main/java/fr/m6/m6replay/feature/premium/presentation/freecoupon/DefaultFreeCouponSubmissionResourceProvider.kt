/*
 * Supplies the free-coupon submission texts that FreeCouponSubmissionResources asks for, mostly by
 * reading string resources from the context on each property access. The header subtitle embeds
 * the app display name. partnerLink depends on ConfigStore and may be null.
 */
package fr.m6.m6replay.feature.premium.presentation.freecoupon

import android.content.Context
import app.config.ConfigStore
import fr.evradex.app.R
import app.premium.freecoupon.FreeCouponSubmissionResources
import link.LinkFormatter

class DefaultFreeCouponSubmissionResourceProvider(
    private val context: Context,
    private val config: ConfigStore
) : FreeCouponSubmissionResources {
    override val notFoundError: String
        get() = context.getString(R.string.freeCouponOffer_notFound_error)
    /**
     * The display name is upper-cased with uppercase(), which uses the root locale, so the result
     * does not vary with the device language. It then fills the subtitle's format argument.
     */
    override val headerSubtitle: String
        get() = context.resources.getString(
            R.string.freeCouponSubmission_header_subtitle,
            context.getString(R.string.all_appDisplayName).uppercase()
        )
    override val logoutActionText: String
        get() = context.resources.getString(R.string.paywall_logout_action)
    override val loginActionText: String
        get() = context.resources.getString(R.string.paywall_login_action)

    override val partnerLink: String?
        get() {
            // Null when the config has no freeCouponPartnerUrl value, in which case partnerLink is
            // null too.
            val url: String? = config.getStringValue("freeCouponPartnerUrl")
            return if (url != null) {
                // The link label comes from resources while the target URL comes from config, and
                // LinkFormatter combines the two.
                val partnerLink = context.getString(R.string.freeCouponSubmission_partner_link)
                LinkFormatter.format(partnerLink, url)
            } else {
                null
            }
        }
    override val expiredCouponError: String
        get() = context.getString(R.string.freeCouponSubmission_expiredCoupon_error)
    override val invalidCouponError: String
        get() = context.getString(R.string.freeCouponSubmission_invalidCoupon_error)
    override val submitActionText: String
        get() = context.getString(R.string.freeCouponSubmission_submit_action)
    override val title: String
        get() = context.getString(R.string.freeCouponSubmission_header_title)
    override val genericError: String
        get() = context.getString(R.string.freeCouponSubmission_generic_error)
    override val alreadyUsedCouponError: String
        get() = context.getString(R.string.freeCouponSubmission_alreadyUsedCoupon_error)
}
