/*
 * Turns the offer actions emitted by the shared premium-offers base class into a legacy-UI state
 * exposed as LiveData. Each action is folded by reduce into a LegacyState, starting from
 * NotInitialized, and a state equal to the previous one is not pushed again. A content action
 * builds a full LegacyPremiumOffersModel: the header title and image come from the first offer's
 * extra data or the program, the item rows come from the item mapper, and the footer is an ordered
 * list of blocks. A later user-state change only remaps the item rows of an existing Success state
 * and records that in its delta.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import androidx.lifecycle.LiveData
import fr.m6.m6replay.analytics.feature.SubscriptionFlowTaggingPlan
import fr.m6.m6replay.common.rx.subscribeToLiveData
import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.freemium.presentation.legacy.offers.LegacyPremiumOffersModel.ContentItem
import fr.m6.m6replay.feature.freemium.presentation.legacy.offers.LegacyPremiumOffersModel.FooterBlock
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPeriodUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.GetAvailableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.IsLoadingUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.IsOfferPurchasedUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.ObserveUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.presentation.offers.AbstractPremiumOffersViewModel
import fr.m6.m6replay.feature.premium.presentation.offers.AbstractPremiumOffersViewModel.Action
import fr.m6.m6replay.feature.premium.presentation.offers.AbstractPremiumOffersViewModel.Arguments
import fr.m6.m6replay.feature.premium.presentation.offers.AbstractPremiumOffersViewModel.Content
import fr.m6.m6replay.feature.premium.presentation.offers.AbstractPremiumOffersViewModel.Initialized
import fr.m6.m6replay.feature.premium.presentation.offers.AbstractPremiumOffersViewModel.State
import fr.m6.m6replay.feature.premium.presentation.offers.PremiumOffersSubscribeWarningResourceManager
import fr.m6.m6replay.feature.premium.presentation.viewmodel.PackInformationTrialPeriod
import fr.m6.m6replay.feature.premium.presentation.viewmodel.PeriodResourceManager
import fr.m6.m6replay.feature.premium.presentation.viewmodel.SimplePeriod
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.usecase.GetProfileFieldsForScreenUseCase
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.user.User
import fr.m6.m6replay.user.UserManager

/**
 * A [ViewModel] for offers with a legacy UI.
 */
class LegacyPremiumOffersViewModel(
    getAvailableOffersUseCase: GetAvailableOffersUseCase,
    userManager: UserManager<User>,
    observeUserSubscriptionsUseCase: ObserveUserSubscriptionsUseCase,
    isLoadingUserSubscriptionsUseCase: IsLoadingUserSubscriptionsUseCase,
    getProfileFieldsForScreenUseCase: GetProfileFieldsForScreenUseCase,
    taggingPlan: SubscriptionFlowTaggingPlan,
    getBundleStringsUseCase: GetBundleStringsUseCase,
    subscribeWarningResourceManager: PremiumOffersSubscribeWarningResourceManager,
    isOfferPurchasedUseCase: IsOfferPurchasedUseCase,
    canAccessAreasUseCase: CanAccessAreasUseCase,
    appManager: AppManager,
    formatPeriodUseCase: FormatPeriodUseCase,
    @PackInformationTrialPeriod trialPeriodResourceManager: PeriodResourceManager,
    @SimplePeriod simplePeriodResourceManager: PeriodResourceManager,
    val resourceManager: LegacyPremiumOffersResourceManager,
    val config: Config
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
     * Latest reduced state, built in init from the base class's action stream and tied to the base
     * class's disposable.
     */
    val state: LiveData<LegacyState>
    /**
     * Built once in init from the resource managers, user manager and period formatter; turns raw
     * offer items into displayable rows.
     */
    val contentItemMapper: LegacyPremiumOfferItemMapper
    /**
     * Read once at construction; used when mapping rows for new content and to force single-line
     * header titles.
     */
    val isTablet: Boolean

    init {
        // scan seeds the stream with NotInitialized and passes each action with the previous state
        // to reduce; distinctUntilChanged keeps an unchanged state, such as the one returned by
        // the fallback branch of UserStateChanged, from reaching observers again.
        state = actionObservable
            .scan(LegacyState.NotInitialized as LegacyState, ::reduce)
            .distinctUntilChanged()
            .subscribeToLiveData(disposable)

        contentItemMapper = LegacyPremiumOfferItemMapper(
            resourceManager,
            trialPeriodResourceManager,
            simplePeriodResourceManager,
            userManager,
            formatPeriodUseCase
        )
        isTablet = appManager.isTablet()
    }

    /**
     * Gives the base class the latest reduced state, read from the LiveData rather than tracked
     * separately.
     */
    override fun getStateValue() = state.value

    /**
     * Only UserStateChanged looks at the previous state; Loading, Error and ChangeContent replace
     * it whatever it was, and UserStateChanged leaves any non-Success state untouched.
     */
    private fun reduce(currentState: LegacyState, action: Action) = when (action) {
        is Action.Loading -> LegacyState.Loading(action.arguments)
        is Action.Error -> LegacyState.Error(action.arguments, resourceManager.genericErrorMessage)
        is Action.ChangeContent -> with(action) {
            // Header and footer data come from the first item's extra only; first() throws on an
            // empty list, so ChangeContent must carry at least one item.
            val extra = items.first().offer.extra
            val program = arguments.program
            // True when at least one item is bought through in-app billing; used only to choose
            // the fallback terms footer.
            val isInAppBilling = items.any { it.purchaseMethod is GetAvailableOffersUseCase.Result.PurchaseMethod.InAppBilling }

            val contentItems = contentItemMapper.map(items, isTablet)
            // Title precedence: lockedTitleProgram formatted with the program title when both
            // exist, else lockedTitle, else the resource default; for example a lockedTitleProgram
            // of "Watch %s" with program title "Show" gives "Watch Show".
            var headerTitle = (program?.let { program ->
                extra?.lockedTitleProgram?.let {
                    String.format(
                        it,
                        program.mTitle
                    )
                }
            } ?: extra?.lockedTitle) ?: resourceManager.headerTitle
            // Tablets show the title on one line, so plain newlines and HTML line breaks both
            // become spaces: "Go\nPremium" becomes "Go Premium".
            if (isTablet) {
                headerTitle = headerTitle.replace("\n", " ").replace("<br/>", " ")
            }
            // The pack's poster wins over the program's main image; if both are missing the key
            // stays null.
            val headerImageKey = extra?.posterKey ?: program?.mainImage?.mKey
            // Footer blocks are listed in fixed display order, each null when its data is absent,
            // and filterNotNull drops the missing ones while keeping the order of the rest; the
            // SSO block also needs a non-empty list of SSO operators.
            val model = LegacyPremiumOffersModel(
                theme = extra?.theme,
                headerPackLogoPath = extra?.logoPath,
                headerTitle = headerTitle,
                headerImageKey = headerImageKey,
                items = contentItems,
                footerBlockList = listOf(
                    extra?.operatorsChannels?.let { FooterBlock.Operators(it) },

                    extra?.run {
                        // A claim block needs a title; its description may be null.
                        claimTitle?.let {
                            FooterBlock.Claim(
                                it,
                                claimDescription
                            )
                        }
                    },

                    extra?.mosaicImageKeys?.takeIf { it.isNotEmpty() }
                        ?.let { FooterBlock.MosaicImage(it) },

                    extra?.run {
                        // The elvis fallback runs when extra is null or has no lockedTermsText:
                        // the pack's terms come first, then the profile fields when there are any,
                        // then the generic terms with the configured privacy URL for in-app
                        // billing offers, else no block.
                        lockedTermsText?.let { FooterBlock.Text(it, lockedTermsLink) }
                    }
                        ?: when {
                            fields.isNotEmpty() -> FooterBlock.ProfileFields(fields)
                            isInAppBilling -> FooterBlock.Text(
                                resourceManager.terms,
                                config.tryGet("accountPrivacyUrl")
                            )
                            else -> null
                        },

                    extra?.run {
                        // Providers text and link both come from the pack extra, with no fallback.
                        lockedProvidersText?.let { FooterBlock.Text(it, lockedProvidersLink) }
                    },

                    extra?.lockedAccessSsoLoginMessage?.takeIf { ssoOperators.isNotEmpty() }
                        ?.let { FooterBlock.Sso(it, ssoOperators) }
                ).filterNotNull()
            )
            // NoDelta marks the whole model as new, unlike the ItemsContent delta produced for
            // user-state changes.
            LegacyState.Success(arguments, items, fields, model, StateDelta.NoDelta)
        }
        is Action.UserStateChanged -> when (currentState) {
            is LegacyState.Success -> {
                // Remaps the stored raw items so the rows reflect the new user state; header and
                // footer are kept as they were.
                val items = contentItemMapper.map(currentState.items, action.isConnected)
                // Copies the model field by field, replacing only its items.
                val model = with(currentState.model) {
                    LegacyPremiumOffersModel(
                        theme = theme,
                        headerPackLogoPath = headerPackLogoPath,
                        headerTitle = headerTitle,
                        headerImageKey = headerImageKey,
                        items = items,
                        footerBlockList = footerBlockList
                    )
                }
                // Raw items and fields are carried over unchanged so later user-state changes can
                // remap them again; the delta holds just the new rows for a partial update.
                LegacyState.Success(
                    currentState.arguments,
                    currentState.items,
                    currentState.fields,
                    model,
                    StateDelta.ItemsContent(items)
                )
            }
            else -> currentState
        }
    }

    /**
     * NotInitialized is the scan seed; the other three implement Initialized and keep the
     * Arguments that produced them, and Success also exposes the raw items and fields through
     * Content.
     */
    sealed class LegacyState : State {
        object NotInitialized : LegacyState()

        data class Loading(override val arguments: Arguments) : LegacyState(), Initialized

        data class Error(
            override val arguments: Arguments,
            val message: String
        ) : LegacyState(), Initialized

        data class Success(
            override val arguments: Arguments,
            override val items: List<GetAvailableOffersUseCase.Result.Item>,
            override val fields: List<Field>,
            val model: LegacyPremiumOffersModel,
            val delta: StateDelta
        ) : LegacyState(), Initialized, Content
    }

    /**
     * Tells an observer of a Success state what changed: NoDelta after a full content load,
     * ItemsContent with only the remapped rows after a user-state change.
     */
    sealed class StateDelta {
        object NoDelta : StateDelta()

        data class ItemsContent(val items: List<ContentItem>) : StateDelta()
    }
}
