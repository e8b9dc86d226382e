/*
 * Turns the subscription states emitted by the base class into view states for the premium offers
 * page. Each base state is folded into the previous view state by reduce inside a scan,
 * consecutive equal results are dropped, and the outcome is exposed as LiveData tied to the base
 * class's disposables. Successful content becomes a page model whose offer cards are built by
 * OfferCardMapper with the injected text providers. The account button text is carried from state
 * to state and is changed only by a connection change.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.usecase.GetFormByFlowNameUseCase
import app.config.ConfigStore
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
import app.util5.observeToLiveData
import offers.OfferCardMapper
import premium2.DefaultPremiumOffersModel
import app.premium.restriction.IndexedStringProvider
import app.premium.restriction.OfferSubscriptionHelper
import app.premium.restriction.PremiumOfferStrings
import app.premium.restriction.PremiumTextResources
import app.premium.restriction.SubscriptionBaseViewModel
import app.policy.ContentRatingFilter
import app.session.SessionSource
import app.events.SubscriptionListener

/**
 * Most dependencies go straight to the base class. Those kept as properties are the ones reduce
 * needs to build offer cards and labels, while userManager and config are used only in property
 * initializers.
 */
class DefaultPremiumOffersViewModel(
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
        val defaultPremiumOffersResourceProvider: PremiumOfferStrings) :
        SubscriptionBaseViewModel(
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

    // Login status is read only once, at construction. Logged-in users start with the logout label
    // and everyone else with the login label. The base class's states are folded in by reduce.
    val state = states.scan<ViewState>(when {
        // scan emits this seed before any base state, so observers get NotInitialized first, and
        // distinctUntilChanged compares states through the data classes' equality.
        userManager.isLoggedIn() -> ViewState.NotInitialized(defaultPremiumOffersResourceProvider.primaryLabel) // logout
        else -> ViewState.NotInitialized(defaultPremiumOffersResourceProvider.secondaryLabel) // login
    }) { current, action -> reduce(current, action) }
        .distinctUntilChanged()
        .observeToLiveData(disposables, true)

    // Exposes the most recent view state held by the LiveData, or null while it holds none.
    override fun getState(): SubscriptionBaseViewModel.Model? = state.value

    /**
     * Loading, Error and new content replace the state; a connection change only swaps the account
     * button text. Offers that make no card (not subscribable) are left out of the page.
     */
    private fun reduce(current: ViewState, action: SubscriptionBaseViewModel.State): ViewState = when (action) {
        is SubscriptionBaseViewModel.State.Loading -> ViewState.Loading(current.accountButtonText, action.arguments, Delta.NoDelta)
        is SubscriptionBaseViewModel.State.Error -> ViewState.Error(current.accountButtonText, action.arguments, Delta.NoDelta, action.message, action.action)
        is SubscriptionBaseViewModel.State.ChangeContent -> ViewState.Success(
            current.accountButtonText,
            action.arguments,
            action.items,
            action.formItems,
            Delta.NoDelta,
            DefaultPremiumOffersModel(
                action.bundleStrings?.payWallClaimTitle ?: defaultPremiumOffersResourceProvider.footnote,
                action.bundleStrings?.offersCommonFeatures.orEmpty(),
                action.items.mapNotNull { offer ->
                    OfferCardMapper.map(
                        offer,
                        isOfferSubscribedUseCase.execute(offer),
                        freeTrialPeriodResourceProvider,
                        priceTrialPeriodResourceProvider,
                        defaultPremiumOffersResourceProvider.cancelLabel,
                        defaultPremiumOffersResourceProvider.title,
                        defaultPremiumOffersResourceProvider.message
                    )
                },
                action.hasFreeCoupon,
                action.formItems,
                action.emptyOfferMessage,
                action.emptyOfferAction
            )
        )
        is SubscriptionBaseViewModel.State.UserStateChanged -> {
            // Example: a logged-out user sees secondaryLabel. When the base class reports
            // isConnected as true, the current state, whatever its kind, is copied with
            // primaryLabel, and its offers, arguments and delta stay as they were.
            val text = if (action.isConnected) defaultPremiumOffersResourceProvider.primaryLabel else defaultPremiumOffersResourceProvider.secondaryLabel
            // The when covers every subtype of the sealed ViewState, so adding a subtype stops
            // compiling until it is handled here.
            when (current) {
                is ViewState.NotInitialized -> current.copy(accountButtonText = text)
                is ViewState.Loading -> current.copy(accountButtonText = text)
                is ViewState.Error -> current.copy(accountButtonText = text)
                is ViewState.Success -> current.copy(accountButtonText = text)
            }
        }
    }

    // Marker carried on every view state. Each variant is a single object, so two states with the
    // same delta compare equal on that field.
    sealed class Delta {
        object NoDelta : Delta()
        object Upgrade : Delta()
    }

    // Every variant keeps the account button text, so a connection change can update it without
    // losing the rest of the state. All variants except NotInitialized also carry the screen
    // arguments taken from the base state.
    sealed class ViewState : SubscriptionBaseViewModel.Model {
        abstract val accountButtonText: String
        abstract val delta: Delta

        /**
         * Seed state used before the base class has emitted anything. It holds no arguments,
         * offers or form items.
         */
        data class NotInitialized(
                override val accountButtonText: String,
                override val delta: Delta = Delta.NoDelta) : ViewState()

        data class Loading(
                override val accountButtonText: String,
                override val arguments: SubscriptionBaseViewModel.Arguments,
                override val delta: Delta) : ViewState(), SubscriptionBaseViewModel.ArgumentsModel

        /**
         * message and action are copied unchanged from the base Error state.
         */
        data class Error(
                override val accountButtonText: String,
                override val arguments: SubscriptionBaseViewModel.Arguments,
                override val delta: Delta,
                val message: String,
                val action: String) : ViewState(), SubscriptionBaseViewModel.ArgumentsModel

        /**
         * items keeps every offer from the base state, including those for which OfferCardMapper
         * made no card, while model holds only the mapped cards.
         */
        data class Success(
                override val accountButtonText: String,
                override val arguments: SubscriptionBaseViewModel.Arguments,
                val items: List<SubscribableOffer>,
                override val formItems: List<FormItem>,
                override val delta: Delta,
                val model: DefaultPremiumOffersModel) : ViewState(), SubscriptionBaseViewModel.ArgumentsModel, SubscriptionBaseViewModel.OffersModel {
            /**
             * The base class's offers view reads the full items list, not the cards in model.
             */
            override val offers: List<SubscribableOffer>
                get() = items
        }
    }

    // Read once from the config store when the viewmodel is built, so later config changes are not
    // seen by this instance.
    val isNewOfferPageEnabled: Boolean = config.getBoolean("newOfferPageEnabled")
}
