/*
 * Serves subscription data by calling the premium SubscriptionApi through Retrofit. Every request
 * sends the injected customer name, the device rating's platform code and the user's prefixed uid.
 * Each Response is turned into its body or a SubscriptionApiErrorException by unwrapResponse, and
 * that exception reaches subscribers as a Single error because it is thrown inside map. One lazily
 * built Moshi is shared by the Retrofit converter and the error-body parsing. User subscriptions
 * are also merged with offer configs, while operators and offer ids always come back empty.
 */
package fr.m6.m6replay.feature.premium.data.subscription.api

import app.api.ApiService

import app.authentication.model.AuthenticationUserInfoBase
import app.authentication.model.GigyaAuthenticatedUserInfo

import app.config.ConfigStore

import retrofit2.converter.moshi.MoshiConverterFactory

import app.policy.DeviceInfo

import fr.m6.m6replay.common.inject.annotation.CustomerName
import fr.m6.m6replay.feature.premium.data.offer.api.OfferConfigsProvider
import fr.m6.m6replay.feature.premium.data.offer.model.OfferConfig
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionApiError
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.sso.data.model.Operator

import java.util.Locale

import app.util2.PlayerUtils

import okhttp3.OkHttpClient

import purchase.ReceiptCheckSuccess

import io.reactivex.rxjava3.core.Single

import retrofit2.Converter
import retrofit2.Response

import app.subscription.SubscriptionApi
import app.subscription.SubscriptionDataSource
import app.subscription.SubscriptionResultMapper

class PremiumSubscriptionServer(
    httpClient: OkHttpClient,
    private val config: ConfigStore,
    private val appManager: DeviceInfo,
    val offerConfigsProvider: OfferConfigsProvider,
    @CustomerName private val customerName: String
) : ApiService<SubscriptionApi>(SubscriptionApi::class.java, httpClient),
    SubscriptionDataSource {

    /**
     * Read from the config store on each call under the key "premiumBaseUrl".
     */
    override fun getBaseUrl(): String = config.getString("premiumBaseUrl")

    /**
     * Built on first access by MoshiFactory and reused afterwards; Kotlin's default lazy
     * initializes it once even when several threads race.
     */
    private val parser by lazy(MoshiFactory)

    /**
     * Retrofit bodies are decoded with the same parser that unwrapResponse uses for error bodies.
     */
    override fun getInterceptors(): List<Converter.Factory> = listOf(MoshiConverterFactory.create(parser))

    /**
     * Emits only the products list of the unwrapped body; an HTTP failure becomes a
     * SubscriptionApiErrorException.
     */
    override fun fetchProducts(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<Product>> {
        return service.getAccesses(
            customerName,
            appManager.rating.platformCode,
            authenticatedUserInfo.prefixedUid
        ).map { response ->
            response.unwrapResponse().products
        }
    }

    override fun fetchSubscription(
        premiumAuthenticatedUserInfo: GigyaAuthenticatedUserInfo,
        storeCode: String,
        receipt: String
    ): Single<ReceiptCheckSuccess> {
        // The store code and raw receipt are forwarded unchanged, and the unwrapped body becomes
        // the result's payload.
        return service.checkReceipt(
            customerName,
            appManager.rating.platformCode,
            premiumAuthenticatedUserInfo.prefixedUid,
            storeCode,
            receipt
        ).map { response ->
            // The premium API acknowledges store purchases itself
            ReceiptCheckSuccess(response.unwrapResponse(), true)
        }
    }

    override fun subscribe(
        premiumAuthenticatedUserInfo: GigyaAuthenticatedUserInfo,
        offer: SubscribableOffer,
        variantId: String,
        pspCode: String,
        receipt: String,
        isRestore: Boolean,
        isRestoreOnly: Boolean,
        requireSubscription: Boolean
    ): Single<ReceiptCheckSuccess> {
        // A mismatch throws IllegalArgumentException synchronously, before any Single is created.
        require(variantId == offer.variantId) { "wrong variantId" }
        // pspCode is non-null, so when the offer's method is not PspDetails the right side is null
        // and this require throws for any value.
        require(pspCode == (offer.subscriptionMethod as? SubscriptionMethod.PspDetails)?.pspCode) { "wrong pspCode" }
        // Falls back to an empty string when the method carries no store code.
        val storeCode = (offer.subscriptionMethod as? SubscriptionMethod.PspDetails)?.storeCode ?: ""
        // Sent as an empty string whenever the method is not StoreBilling.
        val productId = (offer.subscriptionMethod as? SubscriptionMethod.StoreBilling)?.productId ?: ""

        // Either flag picks the restore endpoint; both endpoints take the same arguments,
        // including the default locale as text such as "fr_FR". The body is passed through
        // SubscriptionResultMapper and then cast to Subscription, so any other mapper result fails
        // the Single with ClassCastException.
        return (if (isRestore || isRestoreOnly) {
            service.restorePurchases(
                customerName,
                appManager.rating.platformCode,
                premiumAuthenticatedUserInfo.prefixedUid,
                storeCode,
                receipt,
                productId,
                Locale.getDefault().toString(),
                variantId
            )
        } else {
            service.prepareAndCheckReceipt(
                customerName,
                appManager.rating.platformCode,
                premiumAuthenticatedUserInfo.prefixedUid,
                storeCode,
                receipt,
                productId,
                Locale.getDefault().toString(),
                variantId
            )
        }).map { response ->
            response.unwrapResponse()
        }.map(
            SubscriptionResultMapper(requireSubscription)
        ).map { result ->
            ReceiptCheckSuccess(result as Subscription, true)
        }
    }

    /**
     * The offer configs are fetched only after the subscriptions arrive, and the past, current and
     * future lists each get the same configs.
     */
    override fun fetchUserSubscriptions(authenticatedUserInfo: AuthenticationUserInfoBase): Single<UserSubscriptions> {
        return service.getUserSubscriptions(
            customerName,
            appManager.rating.platformCode,
            authenticatedUserInfo.prefixedUid
        ).map { response ->
            response.unwrapResponse()
        }.flatMap { userSubscriptions ->
            offerConfigsProvider.configs.map { offerConfigs ->
                userSubscriptions.copy(
                    past = applyOfferConfigs(userSubscriptions.past, offerConfigs),
                    current = applyOfferConfigs(userSubscriptions.current, offerConfigs),
                    future = applyOfferConfigs(userSubscriptions.future, offerConfigs)
                )
            }
        }
    }

    /**
     * Always empty for this data source.
     */
    override fun getOperators(): List<Operator> = emptyList()

    /**
     * Always succeeds with an empty list and makes no network call.
     */
    override fun fetchOfferIds(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<String>> {
        return Single.just(emptyList())
    }

    /**
     * Subscriptions are matched to configs by offer code. With configs {"A": cfg}, a subscription
     * whose offer code is "A" gets PlayerUtils.withConfig(offer, cfg), while code "B" keeps its
     * offer. Order and size of the list are preserved.
     */
    fun applyOfferConfigs(
        subscriptions: List<Subscription>,
        offerConfigs: Map<String, OfferConfig>
    ): List<Subscription> {
        return subscriptions.map {
            it.copy(
                offer = offerConfigs[it.offer.code]?.let { offerConfig ->
                    PlayerUtils.withConfig(
                        it.offer, offerConfig
                    )
                }
                    ?: it.offer
            )
        }
    }

    // Returns the body of a successful response, otherwise throws with the API error read from the error body
    // or, when it can't be read, built from the HTTP status message.
    fun <T> Response<T>.unwrapResponse(): T {
        // A successful response with a null body also throws. In that case errorBody() is null, so
        // the error comes from code() and message(), e.g. 204.
        return body().takeIf {
            isSuccessful
        } ?: throw SubscriptionApiErrorException(
            try {
                // A null error body gives null here and leads to the status-based fallback.
                errorBody()?.let {
                    parser.adapter(
                        SubscriptionApiError::class.java
                    ).fromJson(it.source())
                }
            } catch (e: Exception) {
                // Malformed or unexpected error JSON is swallowed so that the fallback error is
                // used instead of a parse exception.
                null
            } ?: SubscriptionApiError(code(), message())
        )
    }
}
