/*
 * Serves premium offers, user subscriptions, products, receipt checks and linked operator stores
 * by calling legacy HTTP endpoints and converting the raw results with the injected use cases.
 * Most results that become Offer or Subscription models are zipped with
 * packConfigProvider.packConfigs, a map keyed by pack id, so each conversion sees both the server
 * data and its pack config. Blocking downloads are wrapped in SingleFromCallable and run only on
 * subscription. The Singles built here are moved to Schedulers.io(), while the subscription-based
 * Singles keep whatever scheduler SubscriptionServer uses. SSO operators are read synchronously
 * from local config instead of the network.
 */
package fr.m6.m6replay.feature.premium.data.api

import fr.m6.m6replay.component.config.Config
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import app.authentication.model.AuthenticationRequest as AuthenticationTag
import app.authentication.model.GigyaAuthenticatedUserInfo as PremiumAuthenticatedUserInfo
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.data.model.PremiumApiError
import fr.m6.m6replay.feature.premium.data.model.Product
import fr.m6.m6replay.feature.premium.data.model.ReceiptCheckSuccess
import fr.m6.m6replay.feature.premium.data.model.Subscription
import fr.m6.m6replay.feature.premium.data.model.UserSubscriptions
import fr.m6.m6replay.feature.premium.data.model.getPsp
import fr.m6.m6replay.feature.premium.data.model.getVariant
import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumPackUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumPacksUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumProductsUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumSubscriptionUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.ConvertFreemiumSubscriptionsUseCase
import fr.m6.m6replay.feature.sso.data.model.Operator
import fr.m6.m6replay.feature.sso.data.parser.OperatorListParser
import fr.m6.m6replay.helper.PageHelper
import fr.m6.m6replay.helper.WebServices
import fr.m6.m6replay.media.downloadAndParse
import fr.m6.m6replay.model.premium.Pack
import fr.m6.m6replay.model.premium.PackConfig
import fr.m6.m6replay.model.premium.ReceiptCheckResponse
import fr.m6.m6replay.model.premium.SubscribedPack
import fr.m6.m6replay.paging.model.Page
import fr.m6.m6replay.parser.PageParser
import fr.m6.m6replay.parser.Parser
import fr.m6.m6replay.parser.ReceiptCheckParser
import fr.m6.m6replay.parser.SimpleJsonReaderFactory
import fr.m6.m6replay.parser.inapp.LinkedStoreCodesParser
import fr.m6.m6replay.parser.inapp.PacksParser

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.Locale
import java.util.concurrent.Callable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * packConfigProvider is shared by offers, subscriptions and receipt checks, so a pack missing from
 * its map affects all three paths.
 */
class LegacyPremiumServer(
    private val config: Config,
    private val packConfigProvider: PackConfigProvider,
    private val convertFreemiumPacksUseCase: ConvertFreemiumPacksUseCase,
    private val convertFreemiumPackUseCase: ConvertFreemiumPackUseCase,
    private val convertFreemiumSubscriptionsUseCase: ConvertFreemiumSubscriptionsUseCase,
    private val convertFreemiumSubscriptionUseCase: ConvertFreemiumSubscriptionUseCase,
    private val convertFreemiumProductsUseCase: ConvertFreemiumProductsUseCase,
    private val subscriptionServer: SubscriptionServer
) : PremiumServer {
    /**
     * Zip emits only once both the pack download and the pack configs have succeeded; if
     * getPremiumPacks returns null, the !! throws NullPointerException inside the callable and the
     * Single fails with it.
     */
    override fun getOffers(): Single<List<Offer>> {
        return Single.zip<List<Pack>, Map<Int, PackConfig>, List<Offer>>(
            SingleFromCallable<List<Pack>>(Callable { getPremiumPacks()!! }),
            packConfigProvider.packConfigs,
            BiFunction<List<Pack>, Map<Int, PackConfig>, List<Offer>> { packs, packConfigs ->
                convertFreemiumPacksUseCase.execute(ConvertFreemiumPacksUseCase.Param(packs, packConfigs))
            }
        ).subscribeOn(Schedulers.io())
    }

    /**
     * No subscribeOn is applied here, so the work runs on the schedulers of the two source
     * Singles.
     */
    override fun getUserSubscriptions(authenticatedUserInfo: AuthenticatedUserInfo): Single<UserSubscriptions> {
        return Single.zip<List<SubscribedPack>, Map<Int, PackConfig>, UserSubscriptions>(
            subscriptionServer.getSubscriptionPacks(authenticatedUserInfo),
            packConfigProvider.packConfigs,
            BiFunction<List<SubscribedPack>, Map<Int, PackConfig>, UserSubscriptions> { subscribedPacks, packConfigs ->
                convertFreemiumSubscriptionsUseCase.execute(
                    ConvertFreemiumSubscriptionsUseCase.Param(subscribedPacks, packConfigs)
                )
            }
        )
    }

    /**
     * Returns the operators parsed from the "ssoOperators" config JSON; a missing or empty value,
     * a null parse result, or any exception while parsing all end in an empty list.
     */
    override fun getSsoOperators(): List<Operator> {
        val operatorsData = config.tryGet("ssoOperators")
        if (operatorsData != null && operatorsData.isNotEmpty()) {
            try {
                val operatorListParser = OperatorListParser()
                val operators = operatorListParser.parse(SimpleJsonReaderFactory.createFromString(operatorsData))

                if (operators != null) {
                    return operators
                }
            } catch (e: Exception) {
                // A malformed configuration falls back to an empty list
            }
        }

        return emptyList()
    }

    /**
     * Flattens the products of every subscribed pack into one list in pack order, keeping
     * duplicates; two packs with 2 and 3 products give 5 entries to the converter.
     */
    override fun getUserProducts(authenticatedUserInfo: AuthenticatedUserInfo): Single<List<Product>> {
        return subscriptionServer.getSubscriptionPacks(authenticatedUserInfo).map<List<Product>> { subscribedPacks ->
            val products = ArrayList<fr.m6.m6replay.model.premium.Product>()
            for (activeSubscriptions in subscribedPacks) {
                // The read-only wrapper is only read; Collections.addAll then copies its elements
                // into products.
                val packProducts = Collections.unmodifiableList(activeSubscriptions.mPack.mProducts)
                Collections.addAll(products, *packProducts.toTypedArray())
            }

            convertFreemiumProductsUseCase.execute(products)
        }
    }

    /**
     * The variant and psp lookups run eagerly, so a wrong variantId or pspCode throws
     * IllegalArgumentException to the caller instead of failing the returned Single.
     */
    override fun checkReceipt(
        premiumAuthenticatedUserInfo: PremiumAuthenticatedUserInfo,
        offer: Offer,
        variantId: String,
        pspCode: String,
        receipt: String,
        isFreeTrial: Boolean,
        isIntroductoryOffer: Boolean,
        hasAttachedAllAccountOffer: Boolean
    ): Single<ReceiptCheckSuccess> {
        val variant = offer.getVariant(variantId) ?: throw IllegalArgumentException("wrong variantId")
        val psp = variant.getPsp(pspCode) ?: throw IllegalArgumentException("wrong pspCode")

        return SingleFromCallable<ReceiptCheckResponse>(Callable {
            // The form body always carries restore=1 next to the receipt text.
            val data = String.format("receiptData=%s&restore=1", receipt)
            // Locale.US keeps the formatting independent of the device locale; pspCode is used as
            // the store segment of the path.
            val url = String.format(
                Locale.US,
                "%s/platforms/%s/users/%s/stores/%s/receiptCheck",
                WebServices.getUsersBaseUrl(),
                WebServices.getPlatform(),
                premiumAuthenticatedUserInfo.uid,
                pspCode
            )
            val request = Request.Builder().apply {
                url(url)
                method(
                    "POST",
                    (data ?: "").toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
                )
                // The tag is stored under the AuthenticationTag class, so it can be read back with
                // request.tag(AuthenticationTag::class.java); it carries the user's type and an
                // empty second value.
                tag(AuthenticationTag::class.java, AuthenticationTag(premiumAuthenticatedUserInfo.type, ""))
            }.build()

            (downloadAndParse(request, ReceiptCheckParser()) as ReceiptCheckResponse?)!!
        }).zipWith<Map<Int, PackConfig>, Subscription>(
            packConfigProvider.packConfigs,
            BiFunction<ReceiptCheckResponse, Map<Int, PackConfig>, Subscription> { receiptCheckResponse, packConfigs ->
                val firstSubscription = receiptCheckResponse.mSubscriptionMap.toList().firstOrNull()
                    ?: throw PremiumApiErrorException(PremiumApiError(0, null))

                // firstSubscription, the first entry of mSubscriptionMap, has already been taken
                // above, and an empty map has failed with error code 0. finalOffer stays the
                // caller's offer unless the response also carries a pack.
                var finalOffer: Offer = offer

                val pack = receiptCheckResponse.mPack
                if (pack != null) {
                    // A pack id with no entry in the config map fails the Single with code 0
                    // instead of converting with partial data.
                    val packConfig = packConfigs[pack.mId]
                        ?: throw PremiumApiErrorException(PremiumApiError(0, "no pack config found for offer"))

                    // The variant only keeps the used psp, bound to the subscription id returned by the server
                    finalOffer = convertFreemiumPackUseCase.execute(
                        ConvertFreemiumPackUseCase.Param(
                            pack, packConfig,
                            variant.copy(
                                variant.id,
                                variant.storeCode,
                                listOf(
                                    Offer.Variant.Psp(
                                        psp.code,
                                        firstSubscription.first,
                                        0L,
                                        psp.type
                                    )
                                ),
                                variant.isRecurring,
                                variant.accessPeriod,
                                variant.recurringPrice,
                                variant.currency
                            )
                        )
                    )
                }

                // Only the value of the first map entry is converted; its key has been used above
                // as the psp's subscription id when a pack was present.
                convertFreemiumSubscriptionUseCase.execute(
                    ConvertFreemiumSubscriptionUseCase.Param.WithOffer(
                        firstSubscription.second,
                        finalOffer
                    )
                )
            }
        )
            .map { subscription ->
                if (subscription.currentContract == null) {
                    // Thrown inside map, this becomes an error of the Single with code 404, so
                    // callers never receive a ReceiptCheckSuccess without a current contract.
                    throw PremiumApiErrorException(PremiumApiError(404, "no current contract found"))
                }

                subscription
            }
            .map { subscription -> ReceiptCheckSuccess(subscription, false) }
            .subscribeOn(Schedulers.io())
    }

    override fun checkPartnerReceipt(
        premiumAuthenticatedUserInfo: PremiumAuthenticatedUserInfo,
        storeCode: String,
        receipt: String
    ): Single<ReceiptCheckSuccess> {
        // The exception is thrown at call time, before any Single exists, so callers see it
        // synchronously.
        throw UnsupportedOperationException()
    }

    /**
     * Lists the store codes linked to the user with storeType=operator; a null parse result makes
     * the !! throw, which fails the Single.
     */
    override fun getLinkedSsoOperators(authenticatedUserInfo: AuthenticatedUserInfo): Single<List<String>> {
        return SingleFromCallable<List<String>>(Callable {
            val url = String.format(
                Locale.US, "%s/platforms/%s/users/%s/stores?storeType=%s",
                WebServices.getUsersBaseUrl(), WebServices.getPlatform(),
                authenticatedUserInfo.uid, "operator"
            )

            val request = Request.Builder().apply {
                url(url)
                get()
                tag(AuthenticationTag::class.java, AuthenticationTag(authenticatedUserInfo.type, ""))
            }.build()

            (downloadAndParse(request, LinkedStoreCodesParser()) as List<String>?)!!
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Supplies PageHelper with a page loader and returns what getList produces, which may be null;
     * getOffers turns a null into an error.
     */
    private fun getPremiumPacks(): List<Pack>? =
        object : PageHelper<Pack>() {
            // For limit 20 and offset 40, the query becomes
            // "limit=20&offset=40&with=products,stores"; Locale.US keeps the digits in ASCII.
            override fun getPage(offset: Int, limit: Int): Page<Pack>? {
                val url = String.format(
                    Locale.US,
                    "%s/platforms/%s/services/%s/freemiumpacks?limit=%d&offset=%d&with=products,stores",
                    WebServices.getMiddlewareBaseUrl(),
                    WebServices.getPlatform(),
                    WebServices.sCustomerParameter,
                    limit,
                    offset
                )

                // Unlike the user endpoints, this request carries no AuthenticationTag.
                val request = Request.Builder().apply {
                    url(url)
                    get()
                }.build()

                // The PacksParser cast lets PageParser wrap it; a null page from downloadAndParse
                // is returned unchanged to PageHelper.
                return downloadAndParse(request, PageParser<Pack>(PacksParser() as Parser<List<Pack>>)) as Page<Pack>?
            }
        }.getList()
}
