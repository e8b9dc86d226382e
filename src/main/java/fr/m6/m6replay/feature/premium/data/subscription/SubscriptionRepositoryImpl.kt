/*
 * Implements SubscriptionRepository by forwarding each call to a SubscriptionDataSource and
 * returning its Single, with only getSubscriptions adding a mapping step. It also exposes a check
 * of whether Google Play services are usable on the device, which queries availability again each
 * time it is invoked.
 */
package fr.m6.m6replay.feature.premium.data.subscription

import android.content.Context
import app.authentication.model.AuthenticationUserInfoBase
import app.authentication.model.GigyaAuthenticatedUserInfo
import com.google.android.gms.common.ConnectionResult
import app.config.ConfigStore
import app.dispatch6.ApplyDispatcher
import fr.m6.m6replay.feature.premium.data.subscription.model.Product
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription
import io.reactivex.rxjava3.core.Single
import app.config3.FeatureFlags
import app.policy.PlayServicesApi
import purchase.ReceiptCheckSuccess
import subscription.SubscriptionRepository
import app.subscription.SubscriptionDataSource

class SubscriptionRepositoryImpl(
    private val context: Context,
    val config: ConfigStore,
    val onBoardingConfig: FeatureFlags,
    private val googleApiAvailabilityManager: PlayServicesApi,
    private val subscriptionServer: SubscriptionDataSource
) : SubscriptionRepository {
    // True unless Google Play services are missing or invalid on the device
    val playServicesAvailable: () -> Boolean = {
        val availability = googleApiAvailabilityManager.checkAvailability(context)
        !listOf(
            ConnectionResult.SERVICE_MISSING,
            ConnectionResult.SERVICE_INVALID
        ).contains(availability)
    }

    override fun subscribe(
        premiumAuthenticatedUserInfo: GigyaAuthenticatedUserInfo,
        offer: SubscribableOffer,
        variantId: String,
        pspCode: String,
        receipt: String,
        preferTestSandbox: Boolean,
        isJoker: Boolean,
        useStripeAndroid: Boolean
    ): Single<ReceiptCheckSuccess> {
        // The Single comes straight from the data source, so its errors and threading are those of
        // that source.
        return subscriptionServer.subscribe(premiumAuthenticatedUserInfo, offer, variantId, pspCode, receipt, preferTestSandbox, isJoker, useStripeAndroid)
    }

    override fun validateReceipt(
        authenticatedUserInfo: GigyaAuthenticatedUserInfo?,
        storeCode: String?,
        receipt: String
    ): Single<ReceiptCheckSuccess> {
        // The !! checks run when this method is called, so a null user or store code throws a
        // NullPointerException to the caller rather than producing an error inside the returned
        // Single.
        return subscriptionServer.fetchSubscription(authenticatedUserInfo!!, storeCode!!, receipt)
    }

    override fun getProducts(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<Product>> {
        return subscriptionServer.fetchProducts(authenticatedUserInfo)
    }

    override fun getSubscriptions(authenticatedUserInfo: AuthenticationUserInfoBase): Single<List<Subscription>> {
        // Each emitted list passes through ApplyDispatcher built with this repository and 9; the
        // unchecked cast gives the mapped Single the declared element type.
        return subscriptionServer.fetchUserSubscriptions(authenticatedUserInfo).map(ApplyDispatcher(this, 9)) as Single<List<Subscription>>
    }
}
