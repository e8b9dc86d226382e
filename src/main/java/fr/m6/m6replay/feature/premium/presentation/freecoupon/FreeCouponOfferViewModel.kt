/*
 * Drives a screen that presents the single offer behind a free coupon. The inherited states stream
 * of State actions is folded by reduce into ViewState values, consecutive equal results are
 * dropped, and the rest are published as LiveData, which getState also reads. Content actions show
 * the first requested offer that mapOffer turns into a card. Connection changes only swap the
 * account button between its login and logout texts, and Delta tells the view which of the two
 * kinds of update happened.
 */
package fr.m6.m6replay.feature.premium.presentation.freecoupon

import app.config.ConfigStore
import app.events.SubscriptionListener
import app.policy.ContentRatingFilter
import app.premium.freecoupon.FreeCouponTexts
import app.premium.restriction.IndexedStringProvider
import app.premium.restriction.OfferSubscriptionHelper
import app.premium.restriction.PremiumTextResources
import app.premium.restriction.SubscriptionBaseViewModel
import app.session.SessionSource
import app.util5.observeToLiveData

import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.usecase.GetFormByFlowNameUseCase

import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.HasFreeCouponAvailableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSsoOperatorsUseCase
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.ComputeUpgradeProrationModeUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsLoadingUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsOfferSubscribedUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.ObserveUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.RefreshUserSubscriptionsUseCase

import offers.OfferCardMapper
import premium2.OfferCardContentItem

/**
 * Most dependencies only go to SubscriptionBaseViewModel; userManager also sets the first account
 * button text, and the offer checker, both trial-period providers and the free coupon texts are
 * kept for building the card and labels.
 */
class FreeCouponOfferViewModel(
    computeUpgradeProrationModeUseCase: ComputeUpgradeProrationModeUseCase,
    getSubscribableOffersUseCase: GetSubscribableOffersUseCase,
    getSsoOperatorsUseCase: GetSsoOperatorsUseCase,
    observeUserSubscriptionsUseCase: ObserveUserSubscriptionsUseCase,
    isLoadingUserSubscriptionsUseCase: IsLoadingUserSubscriptionsUseCase,
    getFormByFlowNameUseCase: GetFormByFlowNameUseCase,
    combineProfileFields: CombineProfileFieldsHelper,
    getBundleStringsUseCase: GetBundleStringsUseCase,
    taggingPlan: SubscriptionListener,
    subscribeWarningResourceProvider: OfferSubscriptionHelper,
    val isOfferSubscribedUseCase: IsOfferSubscribedUseCase,
    canAccessAreasUseCase: CanAccessAreasUseCase,
    userManager: SessionSource,
    canAccessRatedContentUseCase: ContentRatingFilter,
    hasFreeCouponAvailableOffersUseCase: HasFreeCouponAvailableOffersUseCase,
    refreshUserSubscriptionsUseCase: RefreshUserSubscriptionsUseCase,
    config: ConfigStore,
    val freeTrialPeriodResourceProvider: PremiumTextResources,
    val priceTrialPeriodResourceProvider: IndexedStringProvider,
    private val freeCouponResourceProvider: FreeCouponTexts
) : SubscriptionBaseViewModel(
    computeUpgradeProrationModeUseCase,
    getSubscribableOffersUseCase,
    getSsoOperatorsUseCase,
    userManager,
    observeUserSubscriptionsUseCase,
    isLoadingUserSubscriptionsUseCase,
    getFormByFlowNameUseCase,
    combineProfileFields,
    getBundleStringsUseCase,
    taggingPlan,
    subscribeWarningResourceProvider,
    hasFreeCouponAvailableOffersUseCase,
    refreshUserSubscriptionsUseCase,
    config,
    isOfferSubscribedUseCase,
    canAccessAreasUseCase,
    canAccessRatedContentUseCase
) {
    // Folds the incoming actions into view states, starting from NotInitialized
    val state = states.scan<ViewState>(
        ViewState.NotInitialized(
            accountButtonText = if (userManager.isLoggedIn()) {
                // A logged-in user is offered logout and a logged-out one login; connection
                // changes later apply the same mapping.
                freeCouponResourceProvider.logoutActionText
            } else {
                freeCouponResourceProvider.loginActionText
            }
        )
    ) { current, action -> reduce(current, action) }
        .distinctUntilChanged()
        .observeToLiveData(disposables, true)

    // Returns whatever the LiveData last received, so it is null until a first state has been set
    // on it.
    override fun getState(): Model? = state.value

    /**
     * Loading, Error and new content are content changes; a connection change only swaps the
     * account button text of the current state.
     */
    private fun reduce(current: ViewState, action: State): ViewState = when (action) {
        is State.Loading -> ViewState.Loading(current.accountButtonText, action.arguments, Delta.Changed)
        is State.Error -> ViewState.Error(current.accountButtonText, action.arguments, Delta.Changed, action.message)
        // The screen shows the first requested offer that makes a card; with none, the coupon's
        // offer was not found.
        is State.ChangeContent -> action.items.firstNotNullOfOrNull(::mapOffer)?.let { item ->
            ViewState.Success(
                current.accountButtonText,
                action.arguments,
                action.items,
                action.formItems,
                Delta.Changed,
                FreeCouponOfferModel(freeCouponResourceProvider.title, item)
            )
        } ?: ViewState.Error(current.accountButtonText, action.arguments, Delta.Changed, freeCouponResourceProvider.errorText)
        is State.UserStateChanged -> {
            // isConnected true gives the logout text and false the login text, matching the
            // initial state.
            val text = if (action.isConnected) freeCouponResourceProvider.logoutActionText else freeCouponResourceProvider.loginActionText
            // Each branch copies the current variant, keeping its arguments, offers or message,
            // and sets delta to Unchanged so only the button needs redrawing. For example, a
            // Success marked Changed followed by a login becomes the same Success with the logout
            // text and Unchanged. If text and delta already match, the copy equals the current
            // state and distinctUntilChanged drops it. Any new ViewState subclass needs its own
            // branch, since this when must be exhaustive.
            when (current) {
                is ViewState.NotInitialized -> current.copy(accountButtonText = text, delta = Delta.Unchanged)
                is ViewState.Loading -> current.copy(accountButtonText = text, delta = Delta.Unchanged)
                is ViewState.Error -> current.copy(accountButtonText = text, delta = Delta.Unchanged)
                is ViewState.Success -> current.copy(accountButtonText = text, delta = Delta.Unchanged)
            }
        }
    }

    // A null result makes reduce try the next offer; since firstNotNullOfOrNull stops at the first
    // card, isOfferSubscribedUseCase runs only for offers up to that one.
    private fun mapOffer(offer: SubscribableOffer): OfferCardContentItem? = OfferCardMapper.map(
        offer,
        isOfferSubscribedUseCase.execute(offer),
        freeTrialPeriodResourceProvider,
        priceTrialPeriodResourceProvider,
        freeCouponResourceProvider.buttonText,
        freeCouponResourceProvider.currentOfferActionText,
        freeCouponResourceProvider.retrieveSubscriptionsActionText
    )

    // Changed is set by reduce for Loading, Error and ChangeContent; Unchanged marks the initial
    // state and connection-only updates.
    sealed class Delta {
        object Unchanged : Delta()
        object Changed : Delta()
    }

    // Content of a Success: the free coupon title and the card of the chosen offer.
    data class FreeCouponOfferModel(
        val headerTitle: String,
        val item: OfferCardContentItem?
    )

    // Every variant carries the button text and a delta, so reduce can update the button on any
    // variant without leaving it.
    sealed class ViewState : Model {
        abstract val accountButtonText: String
        abstract val delta: Delta

        /**
         * Seed of the scan, before any arguments are known.
         */
        data class NotInitialized(
            override val accountButtonText: String,
            override val delta: Delta = Delta.Unchanged
        ) : ViewState()

        data class Loading(
            override val accountButtonText: String,
            override val arguments: Arguments,
            override val delta: Delta
        ) : ViewState(), ArgumentsModel

        /**
         * message comes from a State.Error action, or is the free coupon error text when no
         * requested offer yields a card.
         */
        data class Error(
            override val accountButtonText: String,
            override val arguments: Arguments,
            override val delta: Delta,
            val message: String
        ) : ViewState(), ArgumentsModel

        /**
         * items keeps every requested offer, not only the one shown in model; offers exposes that
         * same list to OffersModel.
         */
        data class Success(
            override val accountButtonText: String,
            override val arguments: Arguments,
            val items: List<SubscribableOffer>,
            override val formItems: List<FormItem>,
            override val delta: Delta,
            val model: FreeCouponOfferModel
        ) : ViewState(), ArgumentsModel, OffersModel {
            override val offers: List<SubscribableOffer>
                get() = items
        }
    }
}
