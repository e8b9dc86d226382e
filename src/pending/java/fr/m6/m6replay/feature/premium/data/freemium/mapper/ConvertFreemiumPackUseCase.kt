package fr.m6.m6replay.feature.premium.data.freemium.mapper

import fr.m6.m6replay.feature.premium.data.freemium.model.Pack
import fr.m6.m6replay.feature.premium.data.freemium.model.PackConfig
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.common.usecase.UseCase
import java.math.BigDecimal

/**
 * Builds one Offer from a freemium Pack and its PackConfig. Pack fields give codes and dates, and
 * the config gives display texts and features.
 */
class ConvertFreemiumPackUseCase(
        private val convertProductsUseCase: ConvertFreemiumProductsUseCase
) : UseCase<ConvertFreemiumPackUseCase.PackInput, Offer> {
    override fun execute(input: PackInput): Offer {
        val freemiumPack = input.pack
        val packConfig = input.packConfig
        val variants: List<Offer.Variant>
        val features = packConfig.features.map { Offer.Feature(it) }
        // Each store property becomes its own variant. The caller's variant is used only when the
        // pack has no properties.
        if (freemiumPack.properties.values.isNotEmpty()) {
            val packages = freemiumPack.properties.values
            // id and offerId both take storeCode, so the subscription converter can find this
            // variant again with findVariantById(storeCode).
            variants = packages.map { psp ->
                Offer.Variant(
                        id = psp.storeCode,
                        offerId = psp.storeCode,
                        anmParams = listOf(
                                Offer.Variant.Psp(
                                        type = psp.storeCode,
                                        code = psp.currency,
                                        updatedAt = psp.updatedAt,
                                        country = psp.country
                                )
                        ),
                        activateOnStartDate = freemiumPack.type?.recurring == true,
                        // ISO-8601 period of one month
                        billingCycleDuration = if (freemiumPack.type?.recurring == true) "P1M" else null,
                        priceOrdering = BigDecimal(psp.price),
                        regionalCode = ""
                )
            }
        } else {
            // With no properties and no caller variant, the offer has no variants.
            variants = input.variant?.let { listOf(it) } ?: emptyList()
        }
        // Products are converted one to one, so an empty product list gives an empty list.
        val products = convertProductsUseCase.execute(freemiumPack.products)
        // An endDate of 0 or below becomes a null orderExpirationDate, meaning no expiry.
        // Recurring flags apply only when type is non-null and recurring is true.
        return Offer(
                reference = freemiumPack.code,
                identifier = packConfig.headline,
                subIdentifier = freemiumPack.title,
                subscriptionId = packConfig.productCode,
                features = features,
                orderActivationDate = freemiumPack.startDate,
                orderExpirationDate = freemiumPack.endDate.takeIf { it > 0 },
                variants = variants,
                products = products,
                extra = Offer.Extra(
                        title = packConfig.title,
                        label = packConfig.label,
                        subtitle = packConfig.subtitle,
                        description = packConfig.description,
                        theme = packConfig.theme,
                        productCodes = packConfig.productCodes,
                        operatorChannelCodes = packConfig.operatorChannelCodes,
                        operatorsChannels = packConfig.operatorsChannels,
                        geolocAreas = packConfig.channelIds.asList(),
                        defaultCallbackUrl = packConfig.defaultCallbackUrl,
                        claimTitle = packConfig.claimTitle,
                        claimDescription = packConfig.claimDescription,
                        incitementTitle = packConfig.incitementTitle,
                        incitementDescription = packConfig.incitementDescription,
                        lockedContentTitle = packConfig.lockedContentTitle,
                        lockedTitle = packConfig.lockedTitle,
                        lockedTitleProgram = packConfig.lockedTitleProgram,
                        lockedAccessLoggedInMessage = packConfig.lockedAccessLoggedInMessage,
                        lockedAccessLoggedOutMessage = packConfig.lockedAccessLoggedOutMessage,
                        lockedAccessSsoLoginMessage = packConfig.lockedAccessSsoLoginMessage,
                        lockedProvidersText = packConfig.lockedProvidersText,
                        lockedProvidersLink = packConfig.lockedProvidersLink,
                        lockedTermsText = packConfig.lockedTermsText,
                        lockedItemTextEngagement = packConfig.lockedItemTextEngagement,
                        unlockedWelcomeMessage = packConfig.unlockedWelcomeMessage,
                        unlockedAccessLoggedInMessage = packConfig.unlockedAccessLoggedInMessage,
                        unlockedAccessLoggedOutMessage = packConfig.unlockedAccessLoggedOutMessage,
                        unlockedShortDescription = packConfig.unlockedShortDescription,
                        unlockedSettingsDescription = packConfig.unlockedSettingsDescription,
                        unlockedBannerText = packConfig.unlockedBannerText
                )
        )
    }

    /**
     * variant is read only when the pack carries no store properties.
     */
    class PackInput(val pack: Pack, val packConfig: PackConfig, val variant: Offer.Variant? = null)
}
