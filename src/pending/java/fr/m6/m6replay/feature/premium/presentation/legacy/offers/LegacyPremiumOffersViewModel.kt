package fr.m6.m6replay.feature.premium.presentation.legacy.offers

import androidx.lifecycle.LiveData
import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.usecase.GetFormByFlowNameUseCase
import config.Config
import events.TaggingPlan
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
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPeriodUseCase
import fr.m6.m6replay.feature.premium.presentation.offer.PackInformationTrialPeriod
import fr.m6.m6replay.feature.premium.presentation.offer.SimplePeriod
import app.premium.offers.LegacyPremiumOffersModel
import app.premium.offers.OfferItemMapper
import offers.ResourceManager
import policy.AppManager
import app.policy.ContentRatingFilter
import restriction.ResourceProvider
import app.premium.restriction.OfferSubscriptionHelper
import app.premium.restriction.SubscriptionBaseViewModel
import app.session.SessionSource as UserManager
import app.util5.observeToLiveData

/**
 * Forwards nearly all dependencies to the base view model; userManager goes in as the session
 * source and is also given to the item mapper.
 */
class LegacyPremiumOffersViewModel(
    computeUpgradeProrationModeUseCase: ComputeUpgradeProrationModeUseCase,
    getSubscribableOffersUseCase: GetSubscribableOffersUseCase,
    getSsoOperatorsUseCase: GetSsoOperatorsUseCase,
    userManager: UserManager,
    observeUserSubscriptionsUseCase: ObserveUserSubscriptionsUseCase,
    isLoadingUserSubscriptionsUseCase: IsLoadingUserSubscriptionsUseCase,
    getFormByFlowNameUseCase: GetFormByFlowNameUseCase,
    combineProfileFields: CombineProfileFieldsHelper,
    taggingPlan: TaggingPlan,
    getBundleStringsUseCase: GetBundleStringsUseCase,
    subscribeWarningResourceProvider: OfferSubscriptionHelper,
    private val isOfferSubscribedUseCase: IsOfferSubscribedUseCase,
    canAccessAreasUseCase: CanAccessAreasUseCase,
    appManager: AppManager,
    formatPeriodUseCase: FormatPeriodUseCase,
    canAccessRatedContentUseCase: ContentRatingFilter,
    @PackInformationTrialPeriod trialPeriodResourceProvider: ResourceProvider,
    @SimplePeriod simplePeriodResourceProvider: ResourceProvider,
    hasFreeCouponAvailableOffersUseCase: HasFreeCouponAvailableOffersUseCase,
    refreshUserSubscriptionsUseCase: RefreshUserSubscriptionsUseCase,
    config: Config,
    private val resourceManager: ResourceManager
) : SubscriptionBaseViewModel(
    computeUpgradeProrationModeUseCase = computeUpgradeProrationModeUseCase,
    getSubscribableOffersUseCase = getSubscribableOffersUseCase,
    getSsoOperatorsUseCase = getSsoOperatorsUseCase,
    sessionSource = userManager,
    observeUserSubscriptionsUseCase = observeUserSubscriptionsUseCase,
    isLoadingUserSubscriptionsUseCase = isLoadingUserSubscriptionsUseCase,
    getFormByFlowNameUseCase = getFormByFlowNameUseCase,
    combineProfileFields = combineProfileFields,
    getBundleStringsUseCase = getBundleStringsUseCase,
    taggingPlan = taggingPlan,
    subscribeWarningResourceProvider = subscribeWarningResourceProvider,
    hasFreeCouponAvailableOffersUseCase = hasFreeCouponAvailableOffersUseCase,
    refreshUserSubscriptionsUseCase = refreshUserSubscriptionsUseCase,
    config = config,
    isOfferSubscribedUseCase = isOfferSubscribedUseCase,
    canAccessAreasUseCase = canAccessAreasUseCase,
    canAccessRatedContentUseCase = canAccessRatedContentUseCase
) {
    // Reduces the incoming actions into states, starting from Idle, and exposes them as LiveData
    private val state: LiveData<SubscriptionBaseViewModel.State> = argumentsObservable
        .scan<SubscriptionBaseViewModel.State>(State.Idle) { currentState, action -> reduce(currentState, action) }
        .distinctUntilChanged()
        .observeToLiveData(disposables, true)

    // Built once per view model and shares the same isOfferSubscribedUseCase instance that is
    // passed to the base class.
    private val contentBuilder = OfferItemMapper(
        resourceManager = resourceManager,
        trialPeriodResourceProvider = trialPeriodResourceProvider,
        simplePeriodResourceProvider = simplePeriodResourceProvider,
        userManager = userManager,
        isOfferSubscribedUseCase = isOfferSubscribedUseCase,
        formatPeriodUseCase = formatPeriodUseCase
    )

    // Read once at construction, so it holds for the whole life of this view model.
    private val isTablet: Boolean = appManager.isTablet()

    // Null until the LiveData first holds a value; afterwards it is the latest reduced state,
    // which starts as Idle.
    override fun getCurrentState(): SubscriptionBaseViewModel.State? = state.value

    // Carried by Success; None is a singleton and ItemsContent compares by its items list, so
    // equal deltas keep equal states from being emitted twice.
    sealed class Delta {
        object None : Delta()

        data class ItemsContent(val items: List<LegacyPremiumOffersModel.Item>) : Delta()
    }

    // The base class reads these through HasArguments and HasContent; only Success exposes offers
    // and form items.
    sealed class State : SubscriptionBaseViewModel.State {
        /**
         * Seed of the scan and the only state without arguments.
         */
        object Idle : State()

        data class Loading(
            override val arguments: SubscriptionBaseViewModel.Arguments
        ) : State(), SubscriptionBaseViewModel.HasArguments

        /**
         * Keeps the arguments alongside the message, so Error, like Loading, still satisfies
         * HasArguments.
         */
        data class Error(
            override val arguments: SubscriptionBaseViewModel.Arguments,
            val message: String
        ) : State(), SubscriptionBaseViewModel.HasArguments

        /**
         * Data class equality covers every field, including both lists, the model and the delta,
         * so a reduction that rebuilds an identical Success is dropped by distinctUntilChanged.
         */
        data class Success(
            override val arguments: SubscriptionBaseViewModel.Arguments,
            override val items: List<SubscribableOffer>,
            override val formItems: List<FormItem>,
            val model: LegacyPremiumOffersModel,
            val delta: Delta
        ) : State(), SubscriptionBaseViewModel.HasArguments, SubscriptionBaseViewModel.HasContent
    }
}
