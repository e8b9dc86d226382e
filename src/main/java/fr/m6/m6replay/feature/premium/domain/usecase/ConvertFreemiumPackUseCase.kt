/*
 * Converts one pack and its configuration into an Offer. Identity and publication dates come from
 * the pack, while the title, features and all presentation text come from the config. Each store
 * on the pack becomes a variant with a single payment option, and the pack's products go through
 * the injected products converter. The Param may carry a fallback variant, which is used only when
 * the pack lists no stores.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.model.Feature
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.model.premium.Pack
import fr.m6.m6replay.model.premium.PackConfig
import java.math.BigDecimal

/**
 * Its only state is the injected products converter, so one instance can be reused across packs,
 * as the plural packs converter does.
 */
class ConvertFreemiumPackUseCase(
    private val convertFreemiumProductsUseCase: ConvertFreemiumProductsUseCase
) : UseCase<ConvertFreemiumPackUseCase.Param, Offer> {

    /**
     * variantFallback defaults to null, so a pack with no stores that is converted without a
     * fallback ends up with no variants at all.
     */
    class Param(
        val pack: Pack,
        val packConfig: PackConfig,
        val variantFallback: Offer.Variant? = null
    )

    override fun execute(param: Param): Offer {
        val code = param.pack.mCode
        val title = param.packConfig.name
        /**
         * Each locked content item of the config becomes one Feature, in the same order.
         */
        val features = param.packConfig.lockedContentItems.map { Feature(it) }
        val startDate = param.pack.mStartDate
        /**
         * A non-positive end date becomes null: mEndDate = 0 gives publicationDateEnd = null,
         * while 1700 stays 1700.
         */
        val endDate = param.pack.mEndDate.takeIf { it > 0 }

        /**
         * Only the store map's values are used and the keys are ignored. Each store yields one
         * variant whose id and store code are both the store's code.
         */
        val variants = if (param.pack.mStores.isNotEmpty()) {
            param.pack.mStores.values.map { store ->
                Offer.Variant(
                    id = store.mStoreCode,
                    storeCode = store.mStoreCode,
                    accessPeriod = "P1M".takeIf {
                        // A one-month ISO 8601 period is set only for a recurring pack type. A
                        // null type counts as not recurring, which matches isRecurring below.
                        param.pack.mType?.mIsRecurring == true
                    },
                    isRecurring = param.pack.mType?.mIsRecurring == true,
                    recurringPrice = BigDecimal(store.mTargetPrice),
                    currency = "",
                    psps = listOf(
                        Offer.Variant.Psp(
                            code = store.mStoreCode,
                            productId = store.mStoreProductId,
                            appMinVersion = store.mAppMinVersion,
                            type = store.mType
                        )
                    )
                )
            }
        } else {
            // Without stores, the variant list holds only the fallback, or is empty when no
            // fallback was given.
            param.variantFallback?.let { listOf(it) } ?: emptyList()
        }

        /**
         * The converted products keep the order and count of the pack's products.
         */
        val products = convertFreemiumProductsUseCase.execute(param.pack.mProducts)

        /**
         * Extra copies config fields across as they are, except claimDescription and
         * sponsorLogoPathList, which are always null here, and geolocAreas, which is wrapped as a
         * list.
         */
        val extra = Offer.Extra(
            // Logo
            logoPath = param.packConfig.logoBundlePath,
            posterKey = param.packConfig.imageKey,
            appPremiumLogoPath = param.packConfig.logoPremiumPath,
            offerPremiumLogoPath = param.packConfig.packLogoPremiumPath,
            // Theme
            theme = param.packConfig.theme,
            claimTitle = param.packConfig.claim,
            claimDescription = null,
            mosaicImageKeys = param.packConfig.mosaicImageKeys,
            sponsorLogoPathList = null,
            // Operators
            operatorsChannels = param.packConfig.operatorsChannels,
            geolocAreas = param.packConfig.geolocAreas.asList(),
            defaultCallbackUrl = param.packConfig.defaultCallbackUrl,
            // Text
            lockedTitle = param.packConfig.lockedTitle,
            lockedTitleProgram = param.packConfig.lockedTitleProgram,
            lockedProvidersText = param.packConfig.lockedProvidersText,
            lockedProvidersLink = param.packConfig.lockedProvidersLink,
            lockedTermsText = param.packConfig.lockedTermsText,
            lockedTermsLink = param.packConfig.lockedTermsLink,
            lockedItemTextEngagement = param.packConfig.lockedItemTextEngagement,
            incitementTitle = param.packConfig.incitementTitle,
            incitementDescription = param.packConfig.incitementDescription,
            lockedAccessLoggedInMessage = param.packConfig.lockedAccessLoggedInMessage,
            lockedAccessLoggedOutMessage = param.packConfig.lockedAccessLoggedOutMessage,
            lockedAccessSsoLoginMessage = param.packConfig.lockedAccessSsoLoginMessage,
            unlockedAccessLoggedInMessage = param.packConfig.unlockedAccessLoggedInMessage,
            unlockedAccessLoggedOutMessage = param.packConfig.unlockedAccessLoggedOutMessage,
            unlockedShortDescription = param.packConfig.unlockedShortDescription,
            unlockedWelcomeMessage = param.packConfig.unlockedWelcomeMessage,
            unlockedSettingsDescription = param.packConfig.unlockedSettingsDescription
        )

        return Offer(
            code = code,
            title = title,
            features = features,
            publicationDateStart = startDate,
            publicationDateEnd = endDate,
            variants = variants,
            extra = extra,
            products = products
        )
    }
}
