/*
 * Immutable data holders describe a legacy premium offers page: an optional theme, an optional
 * header and a list of footer blocks. Each footer block is one case of a sealed hierarchy, so a
 * `when` over FooterBlock can be exhaustive without an else branch. Offer content appears only
 * inside the LegacyOfferContent block, whose ContentItem carries its own theme and subscription
 * methods.
 */
package app.premium.offers

import com.obnomex.feature.form.domain.model.FormItem
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.presentation.offer.model.ShowtimeModel
import fr.m6.m6replay.feature.premium.presentation.offer.model.SidePictureModel
import fr.m6.m6replay.feature.sso.data.model.Operator
import fr.m6.m6replay.model.OperatorsChannels

/**
 * Model for legacy premium offers page.
 */
data class LegacyPremiumOffersModel(
    val theme: Offer.Extra.Theme?,
    val header: Header?,
    val footerBlockList: List<FooterBlock>
) {
    data class Header(
        val headerPackLogoPath: String?,
        val headerTitle: String,
        val headerImageKey: String?
    )

    /**
     * Only offerCode, the lists and the theme's presence are fixed by type; every other text or
     * logo path is nullable, and the lists may be empty.
     */
    data class ContentItem(
        val offerCode: String,
        val hint: String?,
        val title: String?,
        val logoPath: String?,
        val items: List<String>,
        val longEngagement: String?,
        val availabilitiesLogoPath: List<String>,
        val premiumLogoPath: String?,
        val notPurchasableReason: String?,
        val subscriptionMethods: List<SubscriptionMethod>,
        val theme: Offer.Extra.Theme?
    ) {
        /**
         * Both variantId and pspCode are required here, so a method cannot exist without a variant
         * and PSP pair.
         */
        data class SubscriptionMethod(
            val variantId: String,
            val pspCode: String,
            val subscribeText: String,
            val subscribePrice: String?,
            val enabled: Boolean,
            val smallEngagement: String?,
            val accountButtonText: String?
        )
    }

    sealed class FooterBlock {
        data class Claim(
            val title: String,
            val description: String?
        ) : FooterBlock()


        data class Text(
            val text: String,
            val link: String?
        ) : FooterBlock()

        data class Sso(
            val message: String,
            val operators: List<Operator>
        ) : FooterBlock()

        data class MosaicImage(
            val imageList: List<String>
        ) : FooterBlock()

        data class Operators(
            val operatorsChannels: OperatorsChannels
        ) : FooterBlock()

        data class SidePicture(
            val model: SidePictureModel,
        ) : FooterBlock()

        /**
         * Unlike SubscriptionMethod, pspCode is nullable here, while offerCode and variantId stay
         * required.
         */
        data class Showtime(
            val model: ShowtimeModel,
            val offerCode: String,
            val variantId: String,
            val pspCode: String?
        ) : FooterBlock()

        data class ProfileFields(
            val fields: List<FormItem>
        ) : FooterBlock()


        /**
         * Wraps a ContentItem so offer content can sit in footerBlockList beside the other block
         * kinds.
         */
        data class LegacyOfferContent(
            val content: ContentItem
        ) : FooterBlock()
    }
}
