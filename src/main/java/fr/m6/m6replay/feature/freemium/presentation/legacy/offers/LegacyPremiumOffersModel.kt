/*
 * Immutable data describing a premium offers screen: header fields (theme, logo path, title, image
 * key), a list of offer items and a list of footer blocks. Each ContentItem holds one offer's
 * display data and its SubscriptionMethods, while the footer is a mixed list of FooterBlock
 * subclasses.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.sso.data.model.Operator
import fr.m6.m6replay.model.OperatorsChannels
import fr.m6.m6replay.model.Theme

data class LegacyPremiumOffersModel(val theme: Theme?,
                                    val headerPackLogoPath: String?,
                                    val headerTitle: String,
                                    val headerImageKey: String?,
                                    val items: List<ContentItem>,
                                    val footerBlockList: List<FooterBlock>) {

    /**
     * Abstract rather than sealed, so a when over a FooterBlock is not exhaustive and needs an
     * else branch, and subclasses may also be declared elsewhere.
     */
    abstract class FooterBlock {

        data class Text(val text: String, val link: String?) : FooterBlock()
        data class Claim(val title: String, val description: String?) : FooterBlock()
        data class MosaicImage(val imageList: List<String>) : FooterBlock()
        data class Operators(val operatorsChannels: OperatorsChannels) : FooterBlock()
        data class Sso(val message: String, val operators: List<Operator>) : FooterBlock()
        data class ProfileFields(val fields: List<Field>) : FooterBlock()
    }

    /**
     * Holds its own nullable theme, separate from the screen-level theme of the enclosing model.
     */
    data class ContentItem(val offerCode: String,
                           val hint: String?,
                           val title: String?,
                           val logoPath: String?,
                           val items: List<String>,
                           val longEngagement: String?,
                           val availabilitiesLogoPath: List<String>,
                           val premiumLogoPath: String?,
                           val notPurchasableReason: String?,
                           val subscriptionMethods: List<SubscriptionMethod>,
                           val theme: Theme?) {

        /**
         * A method stays in the list when enabled is false; the flag alone records that state.
         */
        data class SubscriptionMethod(val variantId: String,
                                      val pspCode: String,
                                      val subscribeText: String,
                                      val subscribePrice: String?,
                                      val enabled: Boolean,
                                      val smallEngagement: String?,
                                      val accountButtonText: String?)
    }
}
