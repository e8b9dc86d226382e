/*
 * Implements SubscriptionDataSource for freemium packs. Subscription data comes from
 * FreemiumSubscriptionServer and pack metadata from the cached PackConfigProvider stream, and
 * converters merge the two. subscribe rebuilds an Offer from the SubscribableOffer and resolves
 * the chosen variant and PSP in it. It then zips a receipt check with the pack configs to produce
 * a Subscription. fetchSubscription is not supported, and getOperators reads config synchronously.
 */
package fr.m6.m6replay.feature.premium.data.freemium.api

import app.authentication.model.AuthenticationUserInfoBase
import app.authentication.model.GigyaAuthenticatedUserInfo
import app.download.tasks.HasDownloadsOrStoresCallable
import app.config.ConfigStore
import app.data.ApiClient
import app.dispatch6.DispatchingCallback
import app.util2.PlayerUtils
import app.premium.subscription2.FreemiumOfferConverter
import app.premium.subscription2.ReceiptCheckCall
import app.sso.OperatorListParser
import app.subscription.SubscriptionDataSource
import fr.m6.m6replay.feature.premium.data.freemium.PackConfigProvider
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPackUseCase
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumProductsUseCase
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumSubscriptionUseCase
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.sso.data.model.Operator
import io.reactivex.rxjava3.core.Single
import purchase.ReceiptCheckSuccess

class FreemiumSubscriptionServerImpl(
    val config: ConfigStore,
    val packConfigProvider: PackConfigProvider,
    val convertFreemiumPackUseCase: ConvertFreemiumPackUseCase,
    val convertFreemiumSubscriptionsUseCase: ConvertFreemiumSubscriptionsUseCase,
    val convertFreemiumSubscriptionUseCase: ConvertFreemiumSubscriptionUseCase,
    val convertFreemiumProductsUseCase: ConvertFreemiumProductsUseCase,
    val freemiumSubscriptionServer: FreemiumSubscriptionServer
) : SubscriptionDataSource {

    override fun fetchSubscription(
        premiumAuthenticatedUserInfo: GigyaAuthenticatedUserInfo,
        pspCode: String,
        receipt: String
    ): Single<ReceiptCheckSuccess> {
        // Throws as soon as it is called, before any Single exists, so callers get an exception
        // rather than an error signal.
        throw UnsupportedOperationException()
    }

    override fun fetchOfferIds(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<String>> {
        // The callable runs only on subscription, on an io thread. Its result is cast unchecked to
        // a list of ids.
        val singleCreate = io.reactivex.rxjava3.core.Single.fromCallable(HasDownloadsOrStoresCallable(authenticatedUserInfo, 1))
        return singleCreate.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()) as Single<List<String>>
    }

    /**
     * Maps the subscribed packs through DispatchingCallback. Unlike fetchUserSubscriptions, no
     * pack configs are involved.
     */
    override fun fetchProducts(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<Product>> =
        freemiumSubscriptionServer.getSubscribedPacks(authenticatedUserInfo).map(
            DispatchingCallback(this, 6)
        ) as Single<List<Product>>

    override fun getOperators(): List<Operator> {
        // A missing or empty ssoOperators value yields an empty list without parsing. Otherwise
        // the string is parsed as an operator list, and a null parse result also becomes empty.
        return config.getStringValue("ssoOperators")
            ?.takeIf { it.isNotEmpty() }
            ?.let { ApiClient.parseString(it, OperatorListParser()) }
            .orEmpty() as List<Operator>
    }

    override fun subscribe(
        premiumAuthenticatedUserInfo: GigyaAuthenticatedUserInfo,
        offer: SubscribableOffer,
        variantId: String,
        pspCode: String,
        receipt: String,
        publisherManaged: Boolean,
        renewable: Boolean,
        sandbox: Boolean
    ): Single<ReceiptCheckSuccess> {
        // Only PspDetails offers can be subscribed here. Any other method makes require throw
        // IllegalArgumentException before any request is made.
        val subscriptionMethod = offer.subscriptionMethod.let {
            require(it is SubscriptionMethod.PspDetails) { "wrong subscription method" }
            it
        }
        val price = offer.price
        // Rebuilds a plain Offer with one variant holding one PSP, so the lookups below can work
        // on it. productId and recurrence are filled only when the method is a StoreBilling;
        // otherwise they stay null and false. appMinVersion is fixed at 0, and a null price leaves
        // period, amount and currency null.
        val converterOffer = Offer(
            offer.code, offer.label, offer.title, offer.name,
            features = offer.features.map { Offer.Feature(it.title) },
            offer.publicationDateStart, offer.publicationDateEnd,
            listOf(
                Offer.Variant(
                    offer.variantId, subscriptionMethod.storeCode,
                    listOf(
                        Offer.Variant.Psp(
                            code = subscriptionMethod.pspCode,
                            productId = (offer.subscriptionMethod as? SubscriptionMethod.StoreBilling)?.productId,
                            appMinVersion = 0,
                            type = subscriptionMethod.pspType
                        )
                    ),
                    (offer.subscriptionMethod as? SubscriptionMethod.StoreBilling)?.isRecurring ?: false,
                    price?.period,
                    price?.price,
                    price?.currency
                )
            ),
            offer.products,
            offer.image,
            offer.extra?.let {
                // Copies each extra field one to one; a null extra stays null.
                Offer.Extra(
                    it.logoPath, it.posterKey, it.appPremiumLogoPath, it.offerPremiumLogoPath, it.theme, it.mosaicImageKeys,
                    it.sponsorLogoPathList, it.operatorsChannels, it.geolocAreas, it.defaultCallbackUrl, it.claimTitle,
                    it.claimDescription, it.incitementTitle, it.incitementDescription, it.lockedContentTitle, it.lockedTitle,
                    it.lockedTitleProgram, it.lockedAccessLoggedInMessage, it.lockedAccessLoggedOutMessage, it.lockedAccessSsoLoginMessage,
                    it.lockedProvidersText, it.lockedProvidersLink, it.lockedTermsText, it.lockedTermsLink, it.lockedItemTextEngagement,
                    it.unlockedWelcomeMessage, it.unlockedAccessLoggedInMessage, it.unlockedAccessLoggedOutMessage, it.unlockedShortDescription,
                    it.unlockedSettingsDescription
                )
            }
        )
        // These lookups run eagerly. An unmatched variantId or pspCode throws
        // IllegalArgumentException from subscribe itself, not through the returned Single.
        val variant = PlayerUtils.findVariantById(converterOffer, variantId) ?: throw IllegalArgumentException("wrong variantId")
        val psp = PlayerUtils.findPsp(variant, pspCode) ?: throw IllegalArgumentException("wrong pspCode")
        val singleCreate = io.reactivex.rxjava3.core.Single.fromCallable(ReceiptCheckCall(premiumAuthenticatedUserInfo, pspCode, receipt))
        // Waits for both the receipt check and the pack configs, and FreemiumOfferConverter builds
        // the result from them. That result is cast to Subscription and wrapped in a
        // ReceiptCheckSuccess with false, all on an io thread.
        return Single.zip(
            singleCreate, packConfigProvider.packConfigs,
            FreemiumOfferConverter(
                psp, variant, this,
                converterOffer
            )
        ).map { it as Subscription }
            .map { ReceiptCheckSuccess(it, false) }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    /**
     * Pairs the user's subscribed packs with the pack configs and converts them together. A pack
     * config failure arrives as an empty map rather than as an error.
     */
    override fun fetchUserSubscriptions(authenticatedUserInfo: AuthenticationUserInfoBase): Single<UserSubscriptions> =
        Single.zip(
            freemiumSubscriptionServer.getSubscribedPacks(authenticatedUserInfo),
            packConfigProvider.packConfigs
        ) { subscribedPacks, packConfigs ->
            convertFreemiumSubscriptionsUseCase.execute(
                ConvertFreemiumSubscriptionsUseCase.SubscriptionsInput(subscribedPacks, packConfigs)
            )
        }
}
