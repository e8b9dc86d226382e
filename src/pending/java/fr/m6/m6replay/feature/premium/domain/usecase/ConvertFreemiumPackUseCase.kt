package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.model.Feature
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.model.premium.Pack
import fr.m6.m6replay.model.premium.PackConfig
import java.math.BigDecimal

/**
 * Maps a freemium Pack and its PackConfig to an Offer. The pack code becomes the offer id, and the
 * config supplies the texts, images and operator data.
 */
class ConvertFreemiumPackUseCase(
    private val convertFreemiumProductsUseCase: ConvertFreemiumProductsUseCase
) : UseCase<ConvertFreemiumPackUseCase.Param, Offer> {

    class Param(
        val pack: Pack,
        val packConfig: PackConfig,
        val variantFallback: Offer.Variant? = null
    )

    override fun execute(param: Param): Offer {
        val code = param.pack.code
        val lockedHint = param.packConfig.lockedHint
        val lockedContentTitle = param.packConfig.lockedContentTitle
        val title = param.packConfig.name
        val features = param.packConfig.lockedContentItems.map { Feature(it) }
        val startDate = param.pack.startDate
        /**
         * A non-positive end date becomes null, so 0 reads as "no end date" rather than as an
         * epoch timestamp.
         */
        val endDate = param.pack.endDate.takeIf { it > 0 }

        /**
         * Builds one variant per store, each with a single Psp. The variant id, the variant title
         * and the Psp code all carry the store code.
         */
        val variants = if (param.pack.stores.isNotEmpty()) {
            param.pack.stores.map { store ->
                Offer.Variant(
                    id = store.storeCode,
                    title = store.storeCode,
                    periodISODuration = "P1M".takeIf {
                        // Recurring packs get a one-month ISO 8601 period. A null pack type counts
                        // as non-recurring, which gives no period and recurrent false.
                        param.pack.type?.isRecurring == true
                    },
                    recurrent = param.pack.type?.isRecurring == true,
                    price = BigDecimal(store.targetPrice),
                    currency = "",
                    psp = listOf(
                        Offer.Variant.Psp(
                            code = store.storeCode,
                            productId = store.storeProductId,
                            appMinVersion = store.appMinVersion,
                            type = store.type
                        )
                    )
                )
            }
        } else {
            // With no stores, the caller's fallback variant is used. With no fallback either, the
            // offer has no variants.
            param.variantFallback?.let { listOf(it) } ?: emptyList()
        }

        val products = convertFreemiumProductsUseCase.execute(param.pack.products)

        /**
         * Config fields are copied one to one, except geolocAreas, which is turned into a list.
         */
        val extra = Offer.Extra(
            // Logo
            logoBundlePath = param.packConfig.logoBundlePath,
            imageKey = param.packConfig.imageKey,
            logoPremiumPath = param.packConfig.logoPremiumPath,
            packLogoPremiumPath = param.packConfig.packLogoPremiumPath,
            // Theme
            theme = param.packConfig.theme,
            claim = param.packConfig.claim,
            mosaicImageKeys = param.packConfig.mosaicImageKeys,
            // Operators
            codeOperators = param.packConfig.codeOperatorsAvailabilities,
            operatorsChannels = param.packConfig.operatorsChannels,
            geolocAreas = param.packConfig.geolocAreas.asList(),
            defaultCallbackUrl = param.packConfig.defaultCallbackUrl,
            // Text
            lockedTitle = param.packConfig.lockedTitle,
            lockedShortDescription = param.packConfig.lockedShortDescription,
            lockedTitleProgram = param.packConfig.lockedTitleProgram,
            lockedProvidersText = param.packConfig.lockedProvidersText,
            lockedProvidersLink = param.packConfig.lockedProvidersLink,
            lockedTermsText = param.packConfig.lockedTermsText,
            lockedTermsLink = param.packConfig.lockedTermsLink,
            lockedItemTextEngagement = param.packConfig.lockedItemTextEngagement,
            incitement = param.packConfig.incitementTitle,
            incitementDescription = param.packConfig.incitementDescription,
            lockedLabelAccessLoggedInButton = param.packConfig.lockedAccessLoggedInMessage,
            lockedLabelAccessLoggedOutButton = param.packConfig.lockedAccessLoggedOutMessage,
            lockedLabelSsoLoginButton = param.packConfig.lockedAccessSsoLoginMessage,
            unlockedLabelAccessLoggedInButton = param.packConfig.unlockedAccessLoggedInMessage,
            unlockedLabelAccessLoggedOutButton = param.packConfig.unlockedAccessLoggedOutMessage,
            unlockedShortDescription = param.packConfig.unlockedShortDescription,
            unlockedWelcomeMessage = param.packConfig.unlockedWelcomeMessage,
            unlockedSettingsDescription = param.packConfig.unlockedSettingsDescription
        )

        return Offer(
            id = code,
            lockedHint = lockedHint,
            lockedContentTitle = lockedContentTitle,
            title = title,
            features = features,
            startDate = startDate,
            endDate = endDate,
            variants = variants,
            extra = extra,
            products = products
        )
    }
}
