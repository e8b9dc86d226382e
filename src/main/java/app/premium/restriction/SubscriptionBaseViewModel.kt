/*
 * Drives a premium offers screen: the `refresh` call pushes a command whose offers, SSO operators,
 * form items and free-coupon flag are loaded together and emitted on `states`, merged with the
 * user's logged-in state. User actions then look up an offer in the model that subclasses return
 * from `getState`. They check it against an ordered chain of restriction rules and turn it into a
 * one-shot `Event2` posted on `events`. The shared `selectedOffer` and `arguments` fields hold an
 * offer to be selected again. That selection is replayed once user subscriptions stop loading,
 * either when they update or in `onResume`.
 */
package app.premium.restriction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigStore
import app.events.SubscriptionListener
import fr.m6.m6replay.viewmodel.Event
import premium.request.PremiumLoginRequest
import premium.request.PremiumQuitRequest
import premium.request.PremiumSubscribeResult
import app.policy.ContentRatingFilter
import app.session.SessionSource
import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.domain.model.valueFields
import com.obnomex.feature.form.domain.usecase.GetFormByFlowNameUseCase
import fr.m6.m6replay.billing.domain.model.StoreBillingProductType
import fr.m6.m6replay.component.bundle.domain.usecase.BundleStrings
import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase
import fr.m6.m6replay.feature.fields.model.FormFlow
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.HasFreeCouponAvailableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSsoOperatorsUseCase
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.ComputeUpgradeProrationModeUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsLoadingUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsOfferSubscribedUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.ObserveUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.RefreshUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest
import fr.m6.m6replay.feature.sso.data.model.Operator
import fr.m6.m6replay.util.Origin
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Constructor parameters declared without val are only read by the property initializers and the
 * init block. Subclasses must implement `getState` so that the action methods can find the current
 * offers.
 */
abstract class SubscriptionBaseViewModel(
    private val computeUpgradeProrationModeUseCase: ComputeUpgradeProrationModeUseCase,
    val getSubscribableOffersUseCase: GetSubscribableOffersUseCase,
    val getSsoOperatorsUseCase: GetSsoOperatorsUseCase,
    private val userManager: SessionSource,
    observeUserSubscriptionsUseCase: ObserveUserSubscriptionsUseCase,
    private val isLoadingUserSubscriptionsUseCase: IsLoadingUserSubscriptionsUseCase,
    val getFormByFlowNameUseCase: GetFormByFlowNameUseCase,
    val combineProfileFields: CombineProfileFieldsHelper,
    val getBundleStringsUseCase: GetBundleStringsUseCase,
    private val taggingPlan: SubscriptionListener,
    val resourceProvider: OfferSubscriptionHelper,
    val hasFreeCouponAvailableOffersUseCase: HasFreeCouponAvailableOffersUseCase,
    val refreshUserSubscriptionsUseCase: RefreshUserSubscriptionsUseCase,
    private val config: ConfigStore,
    isOfferSubscribedUseCase: IsOfferSubscribedUseCase,
    canAccessAreasUseCase: CanAccessAreasUseCase,
    canAccessRatedContentUseCase: ContentRatingFilter
) : ViewModel() {

    /**
     * Passed in each Refresh command and copied into every State. A non-null `freeCouponCode`
     * changes how coupon offers are turned into events. Any `previouslySetFields` are merged into
     * the loaded form.
     */
    data class Arguments(
        val requestedOffers: RequestedOffers,
        val legacyMedia: LegacyMedia?,
        val origin: Origin,
        val formFlow: FormFlow,
        val freeCouponCode: String? = null,
        val previouslySetFields: List<FormItem>? = null,
    )

    interface Model
    interface ArgumentsModel : Model {
        val arguments: Arguments
    }

    /**
     * `subscribeToOffer`, `resumeAfterRule` and `onResume` act only when `getState` returns this
     * type. For any other model, or null, they do nothing.
     */
    interface OffersModel : ArgumentsModel {
        val offers: List<SubscribableOffer>
        val formItems: List<FormItem>
    }

    sealed class State {
        data class UserStateChanged(val isConnected: Boolean) : State()
        data class Loading(val arguments: Arguments) : State()
        data class Error(
            val arguments: Arguments,
            val message: String,
            val action: String,
            val error: Throwable?,
        ) : State()

        data class ChangeContent(
            val arguments: Arguments,
            val items: List<SubscribableOffer>,
            val ssoOperators: List<Operator>,
            val formItems: List<FormItem>,
            val bundleStrings: BundleStrings?,
            val hasFreeCoupon: Boolean,
            val emptyOfferMessage: String,
            val emptyOfferAction: String,
        ) : State()
    }

    /**
     * Only Refresh exists, and it is pushed through the `commands` subject by `refresh`.
     */
    sealed class Command {
        data class Refresh(val arguments: Arguments) : Command()
    }

    /**
     * One-shot outputs, each wrapped in `Event` by `postEvent` before it reaches the `events`
     * LiveData.
     */
    sealed class Event2 {
        object Idle : Event2()
        class ShowDialog(val dialog: PremiumLoginRequest) : Event2()
        class ShowError(val error: PremiumOffersDialogModel) : Event2()
        class ShowOffer(val offer: PremiumQuitRequest) : Event2()
        class StartPurchase(val purchase: PremiumSubscribeResult.Success) : Event2()
        class Subscribe(val request: PremiumSubscribeRequest) : Event2()
        class SubmitFreeCoupon(val request: PremiumFreeCouponSubmissionRequest) : Event2()
        class OpenUrl(val url: String) : Event2()
    }

    /**
     * Arguments kept along with the pending offer.
     */
    protected var arguments: Arguments? = null

    /**
     * Offer waiting to be selected again once user subscriptions are no longer loading.
     */
    protected var selectedOffer: SubscribableOffer? = null

    /**
     * Holds all disposables, cleared on [onCleared].
     */
    protected val disposables = CompositeDisposable()

    /**
     * A PublishSubject does not replay items. A `refresh` call made before `states` has a
     * subscriber is therefore dropped.
     */
    private val commands = PublishSubject.create<Command>()

    /**
     * The array order is the order in which `applyRules` checks an offer. `resumeAfterRule` relies
     * on the index to continue after a rule the user has already handled.
     */
    private val rules = arrayOf<OfferRestriction>(
        OfferRestriction.GeolocRestriction(canAccessAreasUseCase, resourceProvider),
        OfferRestriction.MediaGeolocRestriction(canAccessAreasUseCase, resourceProvider),
        OfferRestriction.CsaRestriction(canAccessRatedContentUseCase, resourceProvider),
        OfferRestriction.TransferRestriction(resourceProvider)
    )

    /**
     * Kept out of `rules`: it is checked only in `selectOffer`, never by `applyRules`.
     */
    private val subscribedOfferRule =
        OfferRestriction.NotPurchasedRestriction(isOfferSubscribedUseCase, resourceProvider)

    /**
     * The current login state is emitted first, then one state per navigation event.
     * `distinctUntilChanged` drops repeats, so a sequence of true, true, false gives only
     * UserStateChanged(true) then UserStateChanged(false).
     */
    private val userStateChanges: Observable<State> = userManager.navigationEvents()
        .map { it.isConnected }
        .startWithItem(userManager.isLoggedIn())
        .map<State> { State.UserStateChanged(it) }
        .distinctUntilChanged()

    /**
     * `switchMap` drops the previous load whenever a new Refresh arrives, so only the latest
     * arguments produce content states. These content states are interleaved with login changes.
     */
    val states: Observable<State> = Observable.merge(
        commands.switchMap { command ->
            when (command) {
                is Command.Refresh -> {
                    val arguments = command.arguments
                    // Nothing is emitted until all four sources have produced a value. After that,
                    // any new value from one source rebuilds the state. Bundle strings are fetched
                    // inside the combiner. `onErrorComplete` turns a failure into an empty Maybe,
                    // so `blockingGet` yields null in that case.
                    Observable.combineLatest(
                        getSubscribableOffersUseCase.execute(arguments.requestedOffers).toObservable(),
                        getSsoOperatorsUseCase.execute().toObservable(),
                        getFormByFlowNameUseCase.execute(arguments.formFlow)
                            .map { form ->
                                combineProfileFields.combineFields(arguments.previouslySetFields.orEmpty().valueFields(), form).fields()
                            }.toObservable(),
                        if (userManager.isLoggedIn()) {
                            // Login is checked once, when the Refresh is handled. A logged-out
                            // user gets false without a request.
                            hasFreeCouponAvailableOffersUseCase.execute().toObservable()
                        } else {
                            Observable.just(false)
                        }
                    ) { offers, ssoOperators, formItems, hasFreeCoupon ->
                        State.ChangeContent(
                            arguments,
                            offers,
                            ssoOperators,
                            formItems,
                            getBundleStringsUseCase.execute().toMaybe().onErrorComplete().blockingGet(),
                            hasFreeCoupon,
                            resourceProvider.noSubscribableOfferMessage,
                            resourceProvider.noSubscribableOfferActionText,
                        ) as State
                    }
                        .onErrorReturn {
                            // An error from any of the four sources ends that load with this
                            // state. A later Refresh starts a new one.
                            State.Error(
                                arguments,
                                resourceProvider.loadingErrorMessage,
                                resourceProvider.okActionText,
                                it
                            )
                        }
                        .startWithItem(State.Loading(arguments))
                }
            }
        },
        userStateChanges
    )

    /**
     * `postValue` may be called from any thread. If several values are posted before the main
     * thread runs, only the last one is delivered.
     */
    private val eventLiveData = MutableLiveData<Event<Event2>>()

    val events: LiveData<Event<Event2>>
        get() = eventLiveData

    /**
     * Each time user subscriptions are observed to change, a pending offer is selected again. This
     * happens only if `arguments` was set and the subscriptions are no longer loading.
     */
    init {
        disposables.add(
            observeUserSubscriptionsUseCase.execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The arguments are read into a local first, because the `apply` block below
                    // sets the field to null before `selectOffer` runs.
                    val arguments = this.arguments
                    if (arguments != null && !isLoadingUserSubscriptionsUseCase.execute()) {
                        // Both pending fields are cleared before selecting, so a later update
                        // cannot select the same offer twice.
                        selectedOffer?.apply {
                            this@SubscriptionBaseViewModel.selectedOffer = null
                            this@SubscriptionBaseViewModel.arguments = null
                        }?.let {
                            selectOffer(it, arguments)
                        }
                    }
                }
        )
    }

    /**
     * The `subscribedOfferRule` decides between its own dialog and a ShowOffer event carrying the
     * offer.
     */
    fun selectOffer(offer: SubscribableOffer, arguments: Arguments) {
        if (!subscribedOfferRule.isAllowed(offer, arguments)) {
            postEvent(subscribedOfferRule.createDialog(offer))
        } else {
            postEvent(Event2.ShowOffer(PremiumQuitRequest(true, offer)))
        }
    }

    fun buildSubscribeEvent(
        offer: SubscribableOffer,
        formItems: List<FormItem>,
        arguments: Arguments,
    ): Event2 {
        // The event is chosen by the offer's subscription method. Coupon and store billing each
        // build a request; every other method shows the loading error dialog.
        return when (val method = offer.subscriptionMethod) {
            is SubscriptionMethod.Coupon -> {
                val request = PremiumSubscribeRequest.SubmittedCoupon(
                    offer,
                    method.pspCode,
                    formItems.valueFields()
                )

                // With a free coupon code in the arguments, the coupon request is treated as
                // already successful and becomes StartPurchase. Without one, it becomes a normal
                // Subscribe.
                return arguments.freeCouponCode
                    ?.let { code ->
                        Event2.StartPurchase(
                            PremiumSubscribeResult.Success.FreeCoupon(request, code)
                        )
                    }
                    ?: Event2.Subscribe(request)
            }

            is SubscriptionMethod.StoreBilling -> {
                // A store billing method with no state cannot be handled, so the elvis branch
                // below shows the loading error dialog.
                method.state?.let { state ->
                    val pspCode = method.pspCode
                    val product = state.product
                    val isSubscription =
                        state.product.type == StoreBillingProductType.SUBSCRIPTION
                    when (state) {
                        is SubscriptionMethod.StoreBilling.State.NotPurchased -> {
                            // When the product can upgrade an existing one, the proration mode is
                            // computed from the old and new products. The result is an Upgrade
                            // request; otherwise the result is a plain Purchase.
                            state.upgradableFrom?.let { upgradableOffer ->
                                val prorationMode =
                                    computeUpgradeProrationModeUseCase.execute(
                                        ComputeUpgradeProrationModeUseCase.Param(upgradableOffer.product, product)
                                    )
                                Event2.Subscribe(
                                    PremiumSubscribeRequest.StoreBillingRequest.Upgrade(
                                        offer,
                                        pspCode,
                                        formItems.valueFields(),
                                        product,
                                        upgradableOffer.offer,
                                        upgradableOffer.purchase,
                                        prorationMode
                                    )
                                )
                            } ?: Event2.Subscribe(
                                PremiumSubscribeRequest.StoreBillingRequest.Purchase(
                                    offer,
                                    pspCode,
                                    formItems.valueFields(),
                                    product,
                                    isSubscription
                                )
                            )
                        }

                        is SubscriptionMethod.StoreBilling.State.Purchased -> {
                            // A canceled purchase is bought again as a new Purchase.
                            if (state.isCanceled) {
                                Event2.Subscribe(
                                    PremiumSubscribeRequest.StoreBillingRequest.Purchase(
                                        offer,
                                        pspCode,
                                        formItems.valueFields(),
                                        product,
                                        isSubscription
                                    )
                                )
                            } else {
                                // A purchase that is not canceled is passed on as an already
                                // successful result carrying `state.purchase`, instead of a new
                                // Subscribe.
                                Event2.StartPurchase(
                                    PremiumSubscribeResult.Success.StoreBilling(
                                        PremiumSubscribeRequest.StoreBillingRequest.Purchase(
                                            offer,
                                            pspCode,
                                            formItems.valueFields(),
                                            product,
                                            isSubscription
                                        ),
                                        state.purchase,
                                        true
                                    )
                                )
                            }
                        }
                    }
                } ?: Event2.ShowError(
                    PremiumOffersDialogModel(
                        message = resourceProvider.loadingErrorMessage,
                        positiveButtonText = resourceProvider.okActionText
                    )
                )
            }

            else -> {
                // Reached for any subscription method other than Coupon and StoreBilling.
                Event2.ShowError(
                    PremiumOffersDialogModel(
                        message = resourceProvider.loadingErrorMessage,
                        positiveButtonText = resourceProvider.okActionText
                    )
                )
            }
        }
    }

    /**
     * The method returns null when every rule from `startIndex` on allows the offer. With four
     * rules and a `startIndex` of 2, only the CSA and transfer rules are checked.
     */
    fun applyRules(
        offer: SubscribableOffer,
        arguments: Arguments,
        startIndex: Int,
    ): Event2? {
        // The first rule that refuses the offer, from startIndex on, gives the event
        for (index in startIndex until rules.size) {
            val rule = rules[index]
            if (!rule.isAllowed(offer, arguments)) {
                return rule.createDialog(offer)
            }
        }
        return null
    }

    fun findOffer(
        offers: List<SubscribableOffer>,
        code: String,
        variantId: String,
        pspCode: String
    ): SubscribableOffer? {
        // The method matches only offers whose subscription method carries PSP details, using the
        // code, the variant and the PSP code together. The first match wins, and null is returned
        // when none matches.
        return offers.firstOrNull { captainOffer ->
            captainOffer.code == code &&
                captainOffer.subscriptionMethod is SubscriptionMethod.PspDetails &&
                captainOffer.variantId == variantId &&
                (captainOffer.subscriptionMethod as SubscriptionMethod.PspDetails).pspCode == pspCode
        }
    }

    /**
     * A logged-in user gets Idle. Anyone else gets a login dialog request.
     */
    fun checkConnection() {
        if (userManager.isLoggedIn()) {
            postEvent(Event2.Idle)
        } else {
            postEvent(
                Event2.ShowDialog(
                    PremiumLoginRequest(
                        false,
                        true,
                        emptyList(),
                        false
                    )
                )
            )
        }
    }

    /**
     * The method continues the rule chain after the rule whose tag is given, and only if that rule
     * reports itself as required. For example, a tag matching index 1 re-checks from index 2 on.
     * It then falls back to the subscribe event. An unknown offer or tag, or a rule that is not
     * required, posts nothing.
     */
    fun resumeAfterRule(
        tag: String,
        offerCode: String,
        variantId: String,
        pspCode: String
    ) {
        (getState() as? OffersModel)?.let { state ->
            findOffer(state.offers, offerCode, variantId, pspCode)?.let { matchingOffer ->
                rules.find { rule -> rule.tag == tag }
                    ?.takeIf(OfferRestriction::isRequired)
                    ?.let(rules::indexOf)
                    ?.takeIf { index -> index > -1 }
                    ?.let { index ->
                        applyRules(matchingOffer, state.arguments, index + 1)
                            ?: buildSubscribeEvent(
                                matchingOffer,
                                state.formItems,
                                state.arguments
                            )
                    }?.let(::postEvent)
            }
        }
    }

    /**
     * Only URL navigation actions produce an event. Other form actions match no branch and are
     * ignored.
     */
    fun onFormAction(formAction: FormButtonAction) {
        when (formAction) {
            is NavigationAction.OpenUrl -> {
                eventLiveData.postValue(Event(Event2.OpenUrl(formAction.url)))
            }
        }
    }

    /**
     * The pending fields are cleared before `selectOffer`, which uses the current model's
     * arguments rather than the stored ones. Nothing happens while subscriptions are still
     * loading, so the selection is retried later.
     */
    fun onResume() {
        (getState() as? OffersModel)?.let { state ->
            if (!isLoadingUserSubscriptionsUseCase.execute()) {
                val offer = selectedOffer
                selectedOffer = null
                arguments = null
                offer?.let { selectOffer(it, state.arguments) }
            }
        }
    }

    fun openPrivacyPolicy() {
        // A missing or blank config value posts nothing.
        config.getStringValue("accountPrivacyUrl")
            ?.takeIf(String::isNotBlank)
            ?.let { url ->
                postEvent(Event2.OpenUrl(url))
            }
    }

    /**
     * All restriction rules are checked from the first one. The first refusal gives a dialog;
     * otherwise the subscribe event for the offer is posted.
     */
    fun subscribeToOffer(offerCode: String, variantId: String, pspCode: String) {
        (getState() as? OffersModel)?.let { state ->
            findOffer(state.offers, offerCode, variantId, pspCode)?.let { matchingOffer ->
                applyRules(matchingOffer, state.arguments, 0)
                    ?: buildSubscribeEvent(
                        matchingOffer,
                        state.formItems,
                        state.arguments
                    )
            }?.let(::postEvent)
        }
    }

    /**
     * Starts a new load on `states`, cancelling any load still in progress.
     */
    fun refresh(arguments: Arguments) {
        commands.onNext(Command.Refresh(arguments))
    }

    /**
     * Returns the model the action methods read. Only an OffersModel lets them act.
     */
    abstract fun getState(): Model?

    override fun onCleared() {
        // Disposes the subscription started in init, plus any that subclasses added to
        // `disposables`.
        disposables.clear()
    }

    /**
     * The event is wrapped so that LiveData observers can treat it as a single-use value.
     */
    fun postEvent(event: Event2) {
        eventLiveData.postValue(Event(event))
    }
}
