/*
 * Maps one freemium Pack and its PackConfig into a domain Offer. Variants are built from the
 * pack's properties when it has any, and otherwise come from the optional variant in PackInput.
 * Products are handed to the injected ConvertFreemiumProductsUseCase. The config's label, theme,
 * channels and numbered text fields fill Offer.Extra. The class keeps no state of its own between
 * calls.
 */
package fr.m6.m6replay.feature.premium.data.freemium.mapper

import fr.m6.m6replay.feature.premium.data.freemium.model.Pack
import fr.m6.m6replay.feature.premium.data.freemium.model.PackConfig
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.common.usecase.UseCase
import java.math.BigDecimal

class ConvertFreemiumPackUseCase(
        private val convertProductsUseCase: ConvertFreemiumProductsUseCase
) : UseCase<ConvertFreemiumPackUseCase.PackInput, Offer> {
    override fun execute(input: PackInput): Offer {
        val freemiumPack = input.pack
        val packConfig = input.packConfig
        val variants: List<Offer.Variant>
        // One feature is made for each code in codeList, in the same order; an empty codeList
        // gives no features.
        val features = packConfig.codeList.map { Offer.Feature(it) }
        if (freemiumPack.properties.values.isNotEmpty()) {
            val packages = freemiumPack.properties.values
            // Each property value becomes one variant with a single PSP. Its code is used as the
            // id, the store code and the PSP type, and its currency as both the PSP code and the
            // variant currency. A null pack type counts as non-recurring.
            variants = packages.map { psp ->
                Offer.Variant(
                        id = psp.code,
                        storeCode = psp.code,
                        psps = listOf(
                                Offer.Variant.Psp(
                                        type = psp.code,
                                        code = psp.currency,
                                        productId = null
                                )
                        ),
                        isRecurring = freemiumPack.type?.recurring == true,
                        // ISO-8601 period of one month
                        accessPeriod = if (freemiumPack.type?.recurring == true) "P1M" else null,
                        recurringPrice = BigDecimal(psp.price),
                        currency = psp.currency
                )
            }
        } else {
            // Callers in this package build PackInput without a variant, so for them a pack with
            // no properties gets an empty variant list.
            variants = input.variant?.let { listOf(it) } ?: emptyList()
        }
        val products = convertProductsUseCase.execute(freemiumPack.products)
        // An end date of zero or less becomes null, so 0 gives an offer with no end date while
        // 1700000000000 is kept. Not every numbered text is copied, and claimDescription is always
        // null.
        return Offer(
                code = freemiumPack.key,
                title = packConfig.productCode,
                label = freemiumPack.label,
                features = features,
                publicationDateStart = freemiumPack.startDate,
                publicationDateEnd = freemiumPack.endDate.takeIf { it > 0 },
                variants = variants,
                products = products,
                extra = Offer.Extra(
                        posterKey = packConfig.label,
                        theme = packConfig.theme,
                        operatorsChannels = packConfig.operatorsChannels,
                        geolocAreas = packConfig.channelIds.asList(),
                        defaultCallbackUrl = packConfig.text1,
                        claimTitle = packConfig.text2,
                        claimDescription = null,
                        incitementTitle = packConfig.text3,
                        incitementDescription = packConfig.text4,
                        lockedContentTitle = packConfig.text9,
                        lockedTitle = packConfig.text5,
                        lockedTitleProgram = packConfig.text6,
                        lockedAccessLoggedInMessage = packConfig.text10,
                        lockedAccessLoggedOutMessage = packConfig.text11,
                        lockedAccessSsoLoginMessage = packConfig.text12,
                        lockedProvidersText = packConfig.text13,
                        lockedProvidersLink = packConfig.text14,
                        lockedTermsText = packConfig.text15,
                        lockedItemTextEngagement = packConfig.text17,
                        unlockedWelcomeMessage = packConfig.text18,
                        unlockedAccessLoggedInMessage = packConfig.text19,
                        unlockedAccessLoggedOutMessage = packConfig.text20,
                        unlockedShortDescription = packConfig.text21,
                        unlockedSettingsDescription = packConfig.text22
                )
        )
    }

    /**
     * variant is used only when the pack has no property values.
     */
    class PackInput(val pack: Pack, val packConfig: PackConfig, val variant: Offer.Variant? = null)
}
