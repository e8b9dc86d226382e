/*
 * Turns the base view model's stream of actions into this screen's State, one of Idle, Loading,
 * Error or a Success that holds the source offers, form items, a display model of header and
 * footer blocks, and a delta. reduce builds every state, and state's scan feeds it each action
 * with the previous state. A user state change reuses the items stored in a Success to remap the
 * offers, so it has an effect only after content has loaded. onAlreadyPurchasedClick reads the
 * current state and sets the selected offer and arguments before it asks for the login dialog.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.offers

import androidx.lifecycle.LiveData
import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.usecase.GetFormByFlowNameUseCase
import app.config.ConfigStore
import app.events.SubscriptionListener
import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.HasFreeCouponAvailableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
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
import app.premium.offers.LegacyPremiumOffersModel.FooterBlock
import app.premium.offers.OfferItemMapper
import app.premium.offers.OfferTexts
import app.policy.DeviceInfo
import app.policy.ContentRatingFilter
import app.premium.restriction.IndexedStringProvider
import app.premium.restriction.OfferSubscriptionHelper
import app.premium.restriction.SubscriptionBaseViewModel
import app.session.SessionSource as UserManager
import app.util5.observeToLiveData
import premium.request.PremiumLoginRequest

/**
 * Most dependencies go straight to SubscriptionBaseViewModel. isOfferSubscribedUseCase, config and
 * resourceManager are also kept as properties, and the period providers, period formatter and
 * appManager only feed the fields below.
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
    taggingPlan: SubscriptionListener,
    getBundleStringsUseCase: GetBundleStringsUseCase,
    subscribeWarningResourceProvider: OfferSubscriptionHelper,
    private val isOfferSubscribedUseCase: IsOfferSubscribedUseCase,
    canAccessAreasUseCase: CanAccessAreasUseCase,
    appManager: DeviceInfo,
    formatPeriodUseCase: FormatPeriodUseCase,
    canAccessRatedContentUseCase: ContentRatingFilter,
    @PackInformationTrialPeriod trialPeriodResourceProvider: IndexedStringProvider,
    @SimplePeriod simplePeriodResourceProvider: IndexedStringProvider,
    hasFreeCouponAvailableOffersUseCase: HasFreeCouponAvailableOffersUseCase,
    refreshUserSubscriptionsUseCase: RefreshUserSubscriptionsUseCase,
    private val config: ConfigStore,
    private val resourceManager: OfferTexts
) : SubscriptionBaseViewModel(
    computeUpgradeProrationModeUseCase = computeUpgradeProrationModeUseCase,
    getSubscribableOffersUseCase = getSubscribableOffersUseCase,
    getSsoOperatorsUseCase = getSsoOperatorsUseCase,
    userManager = userManager,
    observeUserSubscriptionsUseCase = observeUserSubscriptionsUseCase,
    isLoadingUserSubscriptionsUseCase = isLoadingUserSubscriptionsUseCase,
    getFormByFlowNameUseCase = getFormByFlowNameUseCase,
    combineProfileFields = combineProfileFields,
    getBundleStringsUseCase = getBundleStringsUseCase,
    taggingPlan = taggingPlan,
    resourceProvider = subscribeWarningResourceProvider,
    hasFreeCouponAvailableOffersUseCase = hasFreeCouponAvailableOffersUseCase,
    refreshUserSubscriptionsUseCase = refreshUserSubscriptionsUseCase,
    config = config,
    isOfferSubscribedUseCase = isOfferSubscribedUseCase,
    canAccessAreasUseCase = canAccessAreasUseCase,
    canAccessRatedContentUseCase = canAccessRatedContentUseCase
) {
    // Reduces the incoming actions into states, starting from Idle, and exposes them as LiveData
    val state: LiveData<State> = states
        .scan<State>(State.Idle) { currentState, action -> reduce(currentState, action) }
        .distinctUntilChanged()
        .observeToLiveData(disposables, true)

    // Maps SubscribableOffer lists to offer content items. Both reduce branches call it, so offers
    // after a user state change are built the same way as on the first load.
    private val contentBuilder = OfferItemMapper(
        resourceManager = resourceManager,
        trialPeriodResourceProvider = trialPeriodResourceProvider,
        simplePeriodResourceProvider = simplePeriodResourceProvider,
        userManager = userManager,
        isOfferSubscribedUseCase = isOfferSubscribedUseCase,
        formatPeriodUseCase = formatPeriodUseCase
    )

    // Read once at construction. It decides whether the header title is flattened and is passed to
    // every mapOffers call.
    private val isTablet: Boolean = appManager.isTablet()

    // Returns the latest value held by the state LiveData, which can be null while it holds no
    // value yet.
    override fun getState(): SubscriptionBaseViewModel.Model? = state.value

    /**
     * Does nothing unless the current state holds offers and one matches the code, variant and PSP
     * code. That offer is kept with its arguments, then the login dialog is asked for.
     */
    fun onAlreadyPurchasedClick(offerCode: String?, variantId: String, pspCode: String) {
        // Only Success implements OffersModel, so in Idle, Loading or Error the cast gives null
        // and the call returns.
        val offersModel = state.value as? SubscriptionBaseViewModel.OffersModel ?: return
        // A null offerCode ends the call before any search, and so does a findOffer result of
        // null.
        val offer = findOffer(offersModel.offers, offerCode ?: return, variantId, pspCode) ?: return
        // The offer and the arguments of the state it came from are both set before the dialog
        // request is posted.
        selectedOffer = offer
        arguments = offersModel.arguments
        postEvent(SubscriptionBaseViewModel.Event2.ShowDialog(PremiumLoginRequest(false, false, emptyList(), false)))
    }

    /**
     * Loading and Error keep their arguments. New content builds the header and blocks from the
     * first offer's extra; a connection change only remaps the offers of a Success.
     */
    private fun reduce(currentState: State, action: SubscriptionBaseViewModel.State): State = when (action) {
        is SubscriptionBaseViewModel.State.Loading -> State.Loading(action.arguments)
        is SubscriptionBaseViewModel.State.Error -> State.Error(action.arguments, action.message)
        is SubscriptionBaseViewModel.State.ChangeContent -> with(action) {
            // Only the first offer's extra decorates the whole screen.
            val extra = items.firstOrNull()?.extra
            // True when at least one offer is billed through the store. It only matters when the
            // first offer's extra has no terms text and there are no form items, and then it
            // selects the store terms block.
            val isInAppBilling = items.any { it.subscriptionMethod is SubscriptionMethod.StoreBilling }
            // Precedence: the lockedTitleProgram template filled with the program title (both must
            // be present), then lockedTitle, then the default header title.
            var headerTitle = (arguments.legacyMedia?.programTitle?.let { title ->
                extra?.lockedTitleProgram?.let { String.format(it, title) }
            } ?: extra?.lockedTitle) ?: resourceManager.subscriptionHeaderTitle
            // On tablets the title becomes one line: both "\n" and "<br/>" turn into spaces, so
            // "A<br/>B" shows as "A B".
            if (isTablet) {
                headerTitle = headerTitle.replace("\n", " ").replace("<br/>", " ")
            }
            // The footer order is fixed: every offer block, then operators, claim, mosaic (only
            // with a non-empty key list), terms, providers and SSO (only when ssoOperators is
            // non-empty). listOfNotNull drops each block whose source field is missing, and a
            // claim needs only its title.
            val model = LegacyPremiumOffersModel(
                theme = extra?.theme,
                header = LegacyPremiumOffersModel.Header(extra?.logoPath, headerTitle, extra?.posterKey),
                footerBlockList = contentBuilder.mapOffers(items, isTablet).map { FooterBlock.LegacyOfferContent(it) } +
                    listOfNotNull(
                        extra?.operatorsChannels?.let { FooterBlock.Operators(it) },
                        extra?.claimTitle?.let { FooterBlock.Claim(it, extra.claimDescription) },
                        extra?.mosaicImageKeys?.takeIf { it.isNotEmpty() }?.let { FooterBlock.MosaicImage(it) },
                        // The offer's terms first, else the form fields, else the store terms
                        // linked to accountPrivacyUrl.
                        extra?.lockedTermsText?.let { FooterBlock.Text(it, extra.lockedTermsLink) }
                            ?: when {
                                // Form fields take the place of the store terms even when an offer
                                // uses store billing.
                                formItems.isNotEmpty() -> FooterBlock.ProfileFields(formItems)
                                isInAppBilling -> FooterBlock.Text(
                                    resourceManager.termsText,
                                    config.getStringValue("accountPrivacyUrl")
                                )
                                else -> null
                            },
                        extra?.lockedProvidersText?.let { FooterBlock.Text(it, extra.lockedProvidersLink) },
                        extra?.lockedAccessSsoLoginMessage?.takeIf { ssoOperators.isNotEmpty() }
                            ?.let { FooterBlock.Sso(it, ssoOperators) }
                    )
            )
            // A fresh content load carries no delta. Only a connection change produces one.
            State.Success(arguments, items, formItems, model, Delta.None)
        }
        is SubscriptionBaseViewModel.State.UserStateChanged -> when (currentState) {
            is State.Success -> {
                // Only the offers are remapped, from the source items; the header and the other
                // blocks stay as they are.
                val contentItems = contentBuilder.mapOffers(currentState.items, isTablet)
                // Keeps the non-offer blocks in their existing order. The new offer blocks are put
                // in front, so the offers stay first, as they were built in ChangeContent.
                val otherBlocks = currentState.model.footerBlockList.filter { it !is FooterBlock.LegacyOfferContent }
                // Arguments, items and formItems carry over unchanged, and the delta carries the
                // same remapped items that were put into the footer. In Idle, Loading or Error the
                // change is ignored.
                State.Success(
                    currentState.arguments,
                    currentState.items,
                    currentState.formItems,
                    currentState.model.copy(
                        footerBlockList = contentItems.map { FooterBlock.LegacyOfferContent(it) } + otherBlocks
                    ),
                    Delta.ItemsContent(contentItems)
                )
            }
            else -> currentState
        }
    }

    // The delta is part of Success's data class equality, so distinctUntilChanged lets through two
    // Successes that have the same model but different deltas.
    sealed class Delta {
        object None : Delta()

        /**
         * Holds exactly the content items that the remap put at the head of the footer.
         */
        data class ItemsContent(val items: List<LegacyPremiumOffersModel.ContentItem>) : Delta()
    }

    // The base class reads these through ArgumentsModel and OffersModel; only Success exposes offers
    // and form items.
    sealed class State : SubscriptionBaseViewModel.Model {
        /**
         * The seed value of the scan. It implements neither ArgumentsModel nor OffersModel.
         */
        object Idle : State()

        /**
         * Keeps the arguments of the load under way, so they can be read before any offers arrive.
         */
        data class Loading(
            override val arguments: SubscriptionBaseViewModel.Arguments
        ) : State(), SubscriptionBaseViewModel.ArgumentsModel

        /**
         * Keeps the arguments alongside the message, so Error, like Loading, still satisfies
         * ArgumentsModel.
         */
        data class Error(
            override val arguments: SubscriptionBaseViewModel.Arguments,
            val message: String
        ) : State(), SubscriptionBaseViewModel.ArgumentsModel

        /**
         * Keeps the source items and form items next to the built model, so a user state change
         * can remap the offers without a reload.
         */
        data class Success(
            override val arguments: SubscriptionBaseViewModel.Arguments,
            val items: List<SubscribableOffer>,
            override val formItems: List<FormItem>,
            val model: LegacyPremiumOffersModel,
            val delta: Delta
        ) : State(), SubscriptionBaseViewModel.ArgumentsModel, SubscriptionBaseViewModel.OffersModel {
            /**
             * Exposes items under the OffersModel name, so offers and items are always the same
             * list.
             */
            override val offers: List<SubscribableOffer>
                get() = items
        }
    }
}
