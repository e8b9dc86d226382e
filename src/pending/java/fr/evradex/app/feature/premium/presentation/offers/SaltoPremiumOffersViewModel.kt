/*
 * Turns the actions from the inherited actionObservable into SaltoState values by folding them
 * with reduce inside scan, and publishes the result as LiveData tied to the inherited disposable.
 * The fold starts from NotInitialized, whose account button text is picked from the connection
 * state at creation. Loading, Error and ChangeContent actions replace the state variant and reset
 * the delta to NoDelta. ChangeContent also builds a SaltoPremiumOffersModel, turning each offer
 * item's purchase method into display text. UserStateChanged keeps the current variant and its
 * data, swaps only the button text and marks the delta as AccountButtonText.
 */
package fr.evradex.app.feature.premium.presentation.offers

import androidx.lifecycle.LiveData
import fr.m6.m6replay.analytics.feature.SubscriptionFlowTaggingPlan
import fr.m6.m6replay.common.rx.subscribeToLiveData
import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPeriodUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPriceAndPeriodUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.GetAvailableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.IsLoadingUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.IsOfferPurchasedUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.ObserveUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.presentation.offers.AbstractPremiumOffersViewModel
import fr.m6.m6replay.feature.premium.presentation.offers.PremiumOffersSubscribeWarningResourceManager
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.usecase.GetProfileFieldsForScreenUseCase
import fr.m6.m6replay.user.User
import fr.m6.m6replay.user.UserManager
import java.math.BigDecimal

/**
 * Most constructor arguments are only forwarded to the base class; the three private ones are read
 * by reduce and by the initial state.
 */
class SaltoPremiumOffersViewModel(
    getAvailableOffersUseCase: GetAvailableOffersUseCase,
    observeUserSubscriptionsUseCase: ObserveUserSubscriptionsUseCase,
    isLoadingUserSubscriptionsUseCase: IsLoadingUserSubscriptionsUseCase,
    getProfileFieldsForScreenUseCase: GetProfileFieldsForScreenUseCase,
    getBundleStringsUseCase: GetBundleStringsUseCase,
    taggingPlan: SubscriptionFlowTaggingPlan,
    subscribeWarningResourceManager: PremiumOffersSubscribeWarningResourceManager,
    isOfferPurchasedUseCase: IsOfferPurchasedUseCase,
    canAccessAreasUseCase: CanAccessAreasUseCase,
    userManager: UserManager<User>,
    private val resourceManager: SaltoPremiumOffersResourceManager,
    private val formatPeriodUseCase: FormatPeriodUseCase,
    private val formatPriceAndPeriodUseCase: FormatPriceAndPeriodUseCase
) : AbstractPremiumOffersViewModel(
    getAvailableOffersUseCase,
    userManager,
    observeUserSubscriptionsUseCase,
    isLoadingUserSubscriptionsUseCase,
    getProfileFieldsForScreenUseCase,
    getBundleStringsUseCase,
    taggingPlan,
    subscribeWarningResourceManager,
    isOfferPurchasedUseCase,
    canAccessAreasUseCase
) {

    /**
     * Tells the observer which part of a new state changed. Only UserStateChanged sets
     * AccountButtonText; every other action sets NoDelta.
     */
    sealed class StateDelta {
        object NoDelta : StateDelta()
        object AccountButtonText : StateDelta()
    }

    /**
     * Every variant carries accountButtonText, so reduce can carry the current text across a
     * change of variant without losing it.
     */
    sealed class SaltoState : State {
        abstract val accountButtonText: String
        abstract val delta: StateDelta

        /**
         * Used as the scan seed and rebuilt only when the user state changes before any other
         * action arrives.
         */
        data class NotInitialized(
            override val accountButtonText: String,
            override val delta: StateDelta = StateDelta.NoDelta
        ) : SaltoState()

        data class Loading(
            override val accountButtonText: String,
            override val arguments: Arguments,
            override val delta: StateDelta
        ) : SaltoState(), Initialized

        data class Error(
            override val accountButtonText: String,
            override val arguments: Arguments,
            override val delta: StateDelta,
            val message: String
        ) : SaltoState(),
            Initialized

        data class Success(
            override val accountButtonText: String,
            override val arguments: Arguments,
            override val items: List<GetAvailableOffersUseCase.Result.Item>,
            override val fields: List<Field>,
            override val delta: StateDelta,
            val model: SaltoPremiumOffersModel
        ) : SaltoState(),
            Initialized, Content
    }

    /**
     * Per-item result of the purchase-method branch in reduce. The InAppBilling branches put the
     * formatted price into renewPeriod and Coupon leaves it null, which also decides the title
     * suffix.
     */
    data class PriceModel(
        val renewPeriod: String?,
        val actionText: String,
        val actionEnabled: Boolean
    )

    /**
     * scan emits the seed first, then one state per action. distinctUntilChanged compares the data
     * classes by value, so a repeated UserStateChanged with the same connection state produces an
     * equal state and is not emitted again.
     */
    val state: LiveData<SaltoState> =
        actionObservable
            .scan(
                SaltoState.NotInitialized(
                    if (userManager.isConnected()) {
                        resourceManager.logoutText
                    } else {
                        resourceManager.loginText
                    }
                ),
                ::reduce
            )
            .distinctUntilChanged()
            .subscribeToLiveData(disposable)

    /**
     * Lets the base class read the latest state. It is null until the LiveData holds a value.
     */
    override val stateValue: State?
        get() = state.value

    /**
     * Builds each new state only from the current state and the action, with no other side
     * effects. Every branch returns a full new state rather than mutating the old one.
     */
    private fun reduce(currentState: SaltoState, action: Action): SaltoState = when (action) {
        is Action.Loading -> SaltoState.Loading(
            currentState.accountButtonText,
            action.arguments,
            StateDelta.NoDelta
        )
        is Action.Error -> SaltoState.Error(
            currentState.accountButtonText,
            action.arguments,
            StateDelta.NoDelta,
            resourceManager.genericErrorMessage
        )
        is Action.ChangeContent -> {
            // commonFeatures falls back to an empty list when the action has no bundle strings.
            val model = SaltoPremiumOffersModel(
                title = resourceManager.headerTitle,
                commonFeatures = action.bundleStrings?.offersCommonFeatures ?: emptyList(),
                contentItems = action.items
                    .map { item ->
                        val actionTextDefault = if (item.isAlreadyPurchased) {
                            resourceManager.currentOfferText
                        } else {
                            null
                        }
                        // Chooses the action text and enabled flag from the purchase method. For
                        // an already purchased item, actionTextDefault (currentOfferText) wins
                        // over every other text and the button is disabled.
                        val priceModel = when (val purchaseMethod = item.purchaseMethod) {
                            is GetAvailableOffersUseCase.Result.PurchaseMethod.Coupon -> PriceModel(
                                null,
                                actionTextDefault
                                    ?: resourceManager.subscribeCouponText,
                                !item.isAlreadyPurchased
                            )
                            is GetAvailableOffersUseCase.Result.PurchaseMethod.InAppBilling -> {
                                // The price arrives in micros. For example, 4990000 micros divided
                                // by 1000000 gives 4.99 exactly, because dividing by a power of
                                // ten always terminates in BigDecimal.
                                val price =
                                    formatPriceAndPeriodUseCase.execute(
                                        FormatPriceAndPeriodUseCase.Param(
                                            BigDecimal(purchaseMethod.product.priceAmountMicros)
                                                .divide(BigDecimal(1_000_000L)),
                                            purchaseMethod.product.priceCurrencyCode,
                                            purchaseMethod.product.subscriptionPeriod
                                        )
                                    )
                                // Purchased gets retrieveText as its fallback. NotPurchased
                                // prefers a free-trial description.
                                when (val state = purchaseMethod.state) {
                                    is GetAvailableOffersUseCase.Result.PurchaseMethod.InAppBilling.State.NotPurchased -> {
                                        // The trial text is built only when the trial is not
                                        // consumed and freeTrialPeriod is non-null and non-empty.
                                        // Otherwise it is null, and the action text falls through
                                        // to subscribeInAppWithoutTrialText.
                                        val priceRenewDescription =
                                            if (!state.freeTrialConsumed) {
                                                purchaseMethod.product.freeTrialPeriod
                                                    ?.takeIf { it.isNotEmpty() }
                                                    ?.let {
                                                        formatPeriodUseCase.execute(
                                                            FormatPeriodUseCase.Param(
                                                                it,
                                                                resourceManager
                                                            )
                                                        )
                                                    }
                                            } else {
                                                null
                                            }

                                        PriceModel(
                                            price,
                                            actionTextDefault
                                                ?: priceRenewDescription
                                                ?: resourceManager.subscribeInAppWithoutTrialText,
                                            !item.isAlreadyPurchased
                                        )
                                    }
                                    is GetAvailableOffersUseCase.Result.PurchaseMethod.InAppBilling.State.Purchased -> PriceModel(
                                        price,
                                        actionTextDefault ?: resourceManager.retrieveText,
                                        !item.isAlreadyPurchased
                                    )
                                }
                            }
                            // An item with no purchase method gets no PriceModel and is dropped
                            // below.
                            null -> null
                        }
                        val paymentMethod = item.purchaseMethod

                        // Only items with both a price model and a purchase method become content
                        // items. filterNotNull removes the rest from the model, but Success.items
                        // still holds every item.
                        if (priceModel != null && paymentMethod != null) {
                            // When renewPeriod is present, the title gets a trailing " -", so
                            // "Premium" becomes "Premium -". Feature titles are joined one per
                            // line.
                            SaltoPremiumOffersModel.ContentItem(
                                offerCode = item.offer.code,
                                variantId = paymentMethod.variantId,
                                pspCode = paymentMethod.pspCode,
                                title = item.offer.title
                                    .let { if (priceModel.renewPeriod != null) "$it -" else it },
                                features = item.offer.features.joinToString("\n") { it.title },
                                imageUrl = item.offer.image,
                                renewPeriod = priceModel.renewPeriod,
                                actionText = priceModel.actionText,
                                actionEnabled = priceModel.actionEnabled
                            )
                        } else {
                            null
                        }
                    }
                    .filterNotNull(),
                fields = action.fields
            )
            // The raw items and fields are stored next to the built model so that UserStateChanged
            // can copy them unchanged.
            SaltoState.Success(
                currentState.accountButtonText,
                action.arguments,
                action.items,
                action.fields,
                StateDelta.NoDelta,
                model
            )
        }
        is Action.UserStateChanged -> {
            // Same login/logout choice as the initial seed, now driven by the action instead of
            // userManager.
            val newAccountButtonText = if (action.isConnected) {
                resourceManager.logoutText
            } else {
                resourceManager.loginText
            }
            // Rebuilds the same variant with all of its data copied and only the button text
            // replaced, so the view can update the button alone.
            when (currentState) {
                is SaltoState.NotInitialized -> SaltoState.NotInitialized(
                    newAccountButtonText,
                    StateDelta.AccountButtonText
                )
                is SaltoState.Loading -> SaltoState.Loading(
                    newAccountButtonText,
                    currentState.arguments,
                    StateDelta.AccountButtonText
                )
                is SaltoState.Error -> SaltoState.Error(
                    newAccountButtonText,
                    currentState.arguments,
                    StateDelta.AccountButtonText,
                    currentState.message
                )
                is SaltoState.Success -> SaltoState.Success(
                    newAccountButtonText,
                    currentState.arguments,
                    currentState.items,
                    currentState.fields,
                    StateDelta.AccountButtonText,
                    currentState.model
                )
            }
        }
    }
}
