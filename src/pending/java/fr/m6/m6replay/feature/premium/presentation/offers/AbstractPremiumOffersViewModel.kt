/*
 * The view model loads the premium offers for one page and turns the user's clicks into one-shot
 * navigation events. A subclass pushes Refresh effects into effectSubject. actionObservable turns
 * each one into Loading, followed by ChangeContent or Error, and merges in changes to the
 * connection state. The subclass exposes the resulting screen through stateValue. The click
 * handlers cast stateValue to Content, find the clicked item, run the subscribe warnings in array
 * order, and then show the first warning that fails or build a subscribe request.
 * pendingItemForAlreadyPurchasedCheck and pendingArguments are shared with subclasses. The init
 * subscription and onLoginResult consume and clear them so they can check whether the pending item
 * is already purchased.
 */
package fr.m6.m6replay.feature.premium.presentation.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.m6.m6replay.analytics.feature.SubscriptionFlowTaggingPlan
import fr.m6.m6replay.component.bundle.domain.usecase.BundleStrings
import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase
import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.usecase.GetAvailableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.IsLoadingUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.IsOfferPurchasedUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.ObserveUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.presentation.model.PremiumLoginRequest
import fr.m6.m6replay.feature.premium.presentation.model.PremiumQuitRequest
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeRequest
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeResponse
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.ValueField
import fr.m6.m6replay.feature.profile.usecase.GetProfileFieldsForScreenUseCase
import fr.m6.m6replay.feature.sso.data.model.Operator
import fr.m6.m6replay.inappbilling.InAppBillingType
import fr.m6.m6replay.media.keep
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.user.User
import fr.m6.m6replay.user.UserManager
import fr.m6.m6replay.user.UserState
import fr.m6.m6replay.util.Origin
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.helper.Optional

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject

/**
 * isOfferPurchasedUseCase and canAccessAreasUseCase are not kept as properties; they are only used
 * to build the warning objects below.
 */
internal abstract class AbstractPremiumOffersViewModel(
    private val getAvailableOffersUseCase: GetAvailableOffersUseCase,
    private val userManager: UserManager<User>,
    private val observeUserSubscriptionsUseCase: ObserveUserSubscriptionsUseCase,
    private val isLoadingUserSubscriptionsUseCase: IsLoadingUserSubscriptionsUseCase,
    private val getProfileFieldsForScreenUseCase: GetProfileFieldsForScreenUseCase,
    private val getBundleStringsUseCase: GetBundleStringsUseCase,
    private val taggingPlan: SubscriptionFlowTaggingPlan,
    private val resourceManager: PremiumOffersSubscribeWarningResourceManager,
    isOfferPurchasedUseCase: IsOfferPurchasedUseCase,
    canAccessAreasUseCase: CanAccessAreasUseCase,
) : ViewModel() {
    /**
     * Holds the inputs of one offers page. Each Refresh and each Action derived from it carries
     * the same Arguments instance.
     */
    data class Arguments(
        val requestedOffers: RequestedOffers,
        val media: Media?,
        val program: Program?,
        val origin: Origin,
        val profileFieldsScreen: ProfileScreen,
    )

    /**
     * The subclass decides which State it exposes. The click handlers do nothing unless stateValue
     * also implements Content.
     */
    interface State

    interface Initialized : State {
        val arguments: Arguments
    }

    /**
     * items are the offers the click handlers search by offer code, variant id and PSP code.
     * fields are filtered down to ValueField entries before they go into a subscribe request.
     */
    interface Content : Initialized {
        val items: List<GetAvailableOffersUseCase.Result.Item>
        val fields: List<Field>
    }

    /**
     * Every event is wrapped in Event before it is assigned to _navigationEvents.
     */
    sealed class NavigationEvent {
        class Login(val request: PremiumLoginRequest) : NavigationEvent()

        class Subscribe(val request: PremiumSubscribeRequest) : NavigationEvent()

        class NotifySubscribeSuccess(val response: PremiumSubscribeResponse.Success) : NavigationEvent()

        object Logout : NavigationEvent()

        class Quit(val request: PremiumQuitRequest) : NavigationEvent()

        class DisplayWarning(val model: PremiumOffersDialogModel) : NavigationEvent()
    }

    /**
     * Refresh is the only effect, and it is the sole input of the switchMap in actionObservable.
     */
    sealed class Effect {
        data class Refresh(val arguments: Arguments) : Effect()
    }

    sealed class Action {
        data class Loading(val arguments: Arguments) : Action()

        /**
         * isEmpty is true with a null error when the offer list loaded but was empty. It is false
         * when any part of the load failed, and then error holds the cause.
         */
        data class Error(
            val arguments: Arguments,
            val error: Throwable?,
            val isEmpty: Boolean,
        ) : Action()

        data class ChangeContent(
            val arguments: Arguments,
            val items: List<GetAvailableOffersUseCase.Result.Item>,
            val ssoOperators: List<Operator>,
            val fields: List<Field>,
            val bundleStrings: BundleStrings?,
        ) : Action()

        /**
         * Emitted only when the connection flag differs from the previous emission.
         */
        data class UserStateChanged(val isConnected: Boolean) : Action()
    }

    /**
     * Read and reset to null both by the init subscription and by onLoginResult. Because each
     * clears it before checking, a pending item is checked at most once.
     */
    protected var pendingArguments: Arguments? = null
    protected var pendingItemForAlreadyPurchasedCheck: GetAvailableOffersUseCase.Result.Item? = null

    /**
     * Holds only the subscription made in init, which is passed in through keep and disposed in
     * onCleared.
     */
    private val disposable = CompositeDisposable()

    /**
     * Supplied by the subclass and read by every click handler at the moment of the click.
     */
    abstract val stateValue: State?

    protected val effectSubject = PublishSubject.create<Effect>()

    /**
     * Kept apart from subscribeWarnings and used only by checkAlreadyPurchased, never in the
     * subscribe warning chain.
     */
    private val notAlreadyPurchasedWarning =
        PremiumOffersSubscribeWarning.OfferAlreadyPurchased(isOfferPurchasedUseCase, resourceManager)

    /**
     * The order of the array is the order in which the warnings are checked. A warning's index is
     * also the point where onDialogPositiveResponse resumes, at the next index.
     */
    private val subscribeWarnings = arrayOf(
        PremiumOffersSubscribeWarning.CanAccessOfferAreas(canAccessAreasUseCase, resourceManager),
        PremiumOffersSubscribeWarning.CanAccessMediaAreas(canAccessAreasUseCase, resourceManager),
        PremiumOffersSubscribeWarning.CanAccessMediaRating(resourceManager),
        PremiumOffersSubscribeWarning.OfferTransfer(resourceManager),
    )

    /**
     * Any state other than Disconnected counts as connected, and the current isConnected value is
     * emitted first. For example, if the stream starts with true and a connected state then
     * arrives, the second UserStateChanged(true) is dropped by distinctUntilChanged.
     */
    private val userStateChangedObservable: Observable<Action.UserStateChanged> = userManager.userStateObservable()
        .map { it !is UserState.Disconnected }
        .startWith(userManager.isConnected)
        .map { Action.UserStateChanged(it) }
        .distinctUntilChanged()

    /**
     * Each Refresh effect starts its own load and switchMap cancels any earlier one, so only the
     * latest refresh emits Loading then a result. Connection changes
     * are merged into the same stream.
     */
    val actionObservable: Observable<Action> = effectSubject
        .switchMap { effect ->
            when (effect) {
                is Effect.Refresh -> {
                    // zip waits for all three sources. The profile fields fall back to an empty
                    // list, so they never fail the load. An error from the offers or the bundle
                    // strings fails the zip, and onErrorReturn turns that into Error with isEmpty
                    // false.
                    Single.zip(
                        getAvailableOffersUseCase.execute(effect.arguments.requestedOffers),
                        getProfileFieldsForScreenUseCase.execute(effect.arguments.profileFieldsScreen)
                            .onErrorReturnItem(emptyList()),
                        // The bundle strings come as an RxJava 3 Single; this RxJava 2 Single hands on
                        // its value or its error, and disposing it disposes the inner subscription.
                        Single.create<Optional<BundleStrings>> { emitter ->
                            val disposable = getBundleStringsUseCase.execute().subscribe(
                                { emitter.onSuccess(Optional.ofNullable(it)) },
                                { emitter.tryOnError(it) }
                            )
                            emitter.setCancellable { disposable.dispose() }
                        },
                        Function3 { result: GetAvailableOffersUseCase.Result,
                                    resultProfileFields: List<Field>,
                                    bundleStrings: Optional<BundleStrings> ->
                            val action: Action = if (result.items.isEmpty()) {
                                // An empty offer list is reported as an error state with no
                                // throwable, and no tagging event is sent for it.
                                Action.Error(effect.arguments, null, true)
                            } else {
                                // The page-open tagging uses only the first offer. It fires inside
                                // the zip combiner, so it runs once for each load that succeeds
                                // with at least one offer.
                                val firstOffer = result.items.first().offer
                                taggingPlan.reportSubscriptionFlowOfferPageOpen(
                                    offer = firstOffer,
                                    program = effect.arguments.program,
                                    origin = effect.arguments.origin,
                                )
                                // bundleStrings becomes null when the use case produced no value.
                                Action.ChangeContent(
                                    arguments = effect.arguments,
                                    items = result.items,
                                    ssoOperators = result.ssoOperators,
                                    fields = resultProfileFields,
                                    bundleStrings = bundleStrings.orElse(null),
                                )
                            }
                            action
                        }
                    )
                        .toObservable()
                        .startWith(Action.Loading(effect.arguments))
                        .onErrorReturn { Action.Error(effect.arguments, it, false) }
                }
            }
        }
        .mergeWith(userStateChangedObservable)

    /**
     * Assigning LiveData.value requires the main thread. That is why the init subscription
     * observes on AndroidSchedulers.mainThread() before it can reach checkAlreadyPurchased.
     */
    private val _navigationEvents = MutableLiveData<Event<NavigationEvent>>()
    val navigationEvents: LiveData<Event<NavigationEvent>> = _navigationEvents

    init {
        // Every emission of the user's subscriptions consumes any pending item. The pending fields
        // are cleared even when only one of them was set, and then no check runs.
        observeUserSubscriptionsUseCase.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val pendingItem = pendingItemForAlreadyPurchasedCheck
                val arguments = pendingArguments
                // Clearing before the check means a later emission cannot repeat the same check.
                pendingItemForAlreadyPurchasedCheck = null
                pendingArguments = null
                if (pendingItem != null && arguments != null) {
                    checkAlreadyPurchased(pendingItem, arguments)
                }
            })
            .keep(disposable)
    }

    /**
     * When the check returns false, the dialog event for that warning is posted. Otherwise a Quit
     * request carrying the item's offer is posted.
     */
    private fun checkAlreadyPurchased(item: GetAvailableOffersUseCase.Result.Item, arguments: Arguments) {
        if (!notAlreadyPurchasedWarning.check(item, arguments)) {
            val navigationEvent = notAlreadyPurchasedWarning.createWarningNavigationEvent(item)
            _navigationEvents.value = Event(navigationEvent)
        } else {
            val quitRequest = PremiumQuitRequest(false, true, item.offer)
            _navigationEvents.value = Event(NavigationEvent.Quit(quitRequest))
        }
    }

    /**
     * A connected user gets Logout. Anyone else gets a login request with no offer and an empty
     * list.
     */
    fun onAccountClick() {
        if (userManager.isConnected) {
            _navigationEvents.value = Event(NavigationEvent.Logout)
        } else {
            val loginRequest = PremiumLoginRequest(false, true, null, emptyList())
            _navigationEvents.value = Event(NavigationEvent.Login(loginRequest))
        }
    }

    /**
     * The tag identifies which warning dialog was accepted. Only a warning with canSkip true moves
     * the flow on. A tag that matches no warning, or a warning that cannot be skipped, posts
     * nothing.
     */
    fun onDialogPositiveResponse(tag: String, offerCode: String, variantId: String, pspCode: String) {
        val content = stateValue as? Content ?: return
        val item = content.items.findItem(offerCode, variantId, pspCode) ?: return
        // Retrieve the dialog warning
        val subscribeWarning = subscribeWarnings.firstOrNull { it.dialogTag == tag }
        if (subscribeWarning?.canSkip == true) {
            // Retrieve the index for the next warning
            val index = subscribeWarnings.indexOfFirst { it == subscribeWarning }
            if (index > -1) {
                // Checking resumes after the accepted warning. For example, accepting the warning
                // at index 1 checks indices 2 and 3, and the subscribe request is built only if
                // both pass.
                val navigationEvent = createWarningNavigationEvent(item, content.arguments, index + 1)
                    ?: createSubscribeNavigationEvent(item, content.fields)
                _navigationEvents.value = Event(navigationEvent)
            }
        }
    }

    /**
     * Runs the whole warning chain from index 0. The subscribe request is built only when no
     * warning fails.
     */
    fun onSubscribeClick(offerCode: String, variantId: String, pspCode: String) {
        val content = stateValue as? Content ?: return
        val item = content.items.findItem(offerCode, variantId, pspCode) ?: return
        val navigationEvent = createWarningNavigationEvent(item, content.arguments, 0)
            ?: createSubscribeNavigationEvent(item, content.fields)
        _navigationEvents.value = Event(navigationEvent)
    }

    /**
     * While the subscriptions are still loading, the pending item is left in place so the init
     * subscription handles it once they emit. This check uses the current content's arguments, not
     * pendingArguments.
     */
    fun onLoginResult() {
        val content = stateValue as? Content ?: return
        if (!isLoadingUserSubscriptionsUseCase.execute()) {
            val item = pendingItemForAlreadyPurchasedCheck
            pendingItemForAlreadyPurchasedCheck = null
            pendingArguments = null
            if (item != null) {
                checkAlreadyPurchased(item, content.arguments)
            }
        }
    }

    /**
     * Returns the event of the first warning at or after fromIndex whose check fails. It returns
     * null when all of them pass, or when fromIndex is at least the array size, as with fromIndex
     * 4 for four warnings, where the loop body never runs.
     */
    private fun createWarningNavigationEvent(
        item: GetAvailableOffersUseCase.Result.Item,
        arguments: Arguments,
        fromIndex: Int = 0
    ): NavigationEvent? {
        for (i in fromIndex until subscribeWarnings.size) {
            val warning = subscribeWarnings[i]
            if (!warning.check(item, arguments)) {
                return warning.createWarningNavigationEvent(item)
            }
        }

        return null
    }

    /**
     * Chooses the request from the item's purchase method. A coupon leads to coupon entry. An
     * in-app product not yet purchased leads to an upgrade when upgradableFrom is set and to a
     * plain purchase otherwise. A canceled purchase is bought again. An active purchase is
     * reported as a success without a new purchase. Any other purchase method, including null,
     * shows a not-subscribed message.
     */
    private fun createSubscribeNavigationEvent(
        item: GetAvailableOffersUseCase.Result.Item,
        fields: List<Field>,
    ): NavigationEvent {
        return when (val purchaseMethod = item.purchaseMethod) {
            is GetAvailableOffersUseCase.Result.PurchaseMethod.Coupon -> {
                NavigationEvent.Subscribe(
                    PremiumSubscribeRequest.EnterCoupon(
                        offer = item.offer,
                        paymentMethodVariantId = purchaseMethod.variantId,
                        paymentMethodPspId = purchaseMethod.pspCode,
                        fields = fields.filterValueFields(),
                    )
                )
            }
            is GetAvailableOffersUseCase.Result.PurchaseMethod.InAppBilling -> {
                val product = purchaseMethod.product
                // Only InAppBillingType.SUBSCRIPTION sets isSubscription; every other product type
                // is treated as a non-subscription purchase.
                val isSubscription = product.type == InAppBillingType.SUBSCRIPTION
                when (val state = purchaseMethod.state) {
                    is GetAvailableOffersUseCase.Result.PurchaseMethod.InAppBilling.State.NotPurchased -> {
                        val upgradableFrom = state.upgradableFrom
                        if (upgradableFrom != null) {
                            NavigationEvent.Subscribe(
                                PremiumSubscribeRequest.InAppBilling.Upgrade(
                                    offer = item.offer,
                                    paymentMethodVariantId = purchaseMethod.variantId,
                                    paymentMethodPspId = purchaseMethod.pspCode,
                                    fields = fields.filterValueFields(),
                                    product = product,
                                    offerFrom = upgradableFrom.offer,
                                    purchaseFrom = upgradableFrom.purchase,
                                    prorationMode = upgradableFrom.prorationMode,
                                )
                            )
                        } else {
                            NavigationEvent.Subscribe(
                                PremiumSubscribeRequest.InAppBilling.Purchase(
                                    offer = item.offer,
                                    paymentMethodVariantId = purchaseMethod.variantId,
                                    paymentMethodPspId = purchaseMethod.pspCode,
                                    fields = fields.filterValueFields(),
                                    product = product,
                                    isSubscription = isSubscription,
                                )
                            )
                        }
                    }
                    is GetAvailableOffersUseCase.Result.PurchaseMethod.InAppBilling.State.Purchased -> {
                        // A canceled purchase still exists, but the user is sent through a new
                        // purchase as if none existed.
                        if (state.isCanceled) {
                            NavigationEvent.Subscribe(
                                PremiumSubscribeRequest.InAppBilling.Purchase(
                                    offer = item.offer,
                                    paymentMethodVariantId = purchaseMethod.variantId,
                                    paymentMethodPspId = purchaseMethod.pspCode,
                                    fields = fields.filterValueFields(),
                                    product = product,
                                    isSubscription = isSubscription,
                                )
                            )
                        } else {
                            // This request is never sent to billing. It only describes the
                            // existing purchase inside the success response, which has
                            // alreadySubscribed set to true.
                            val request = PremiumSubscribeRequest.InAppBilling.Purchase(
                                offer = item.offer,
                                paymentMethodVariantId = purchaseMethod.variantId,
                                paymentMethodPspId = purchaseMethod.pspCode,
                                fields = fields.filterValueFields(),
                                product = product,
                                isSubscription = isSubscription,
                            )
                            NavigationEvent.NotifySubscribeSuccess(
                                PremiumSubscribeResponse.Success.InAppBilling(
                                    request = request,
                                    purchase = state.purchase,
                                    alreadySubscribed = true,
                                )
                            )
                        }
                    }
                }
            }
            else -> NavigationEvent.DisplayWarning(
                PremiumOffersDialogModel(
                    message = resourceManager.getUserNotSubscribedMessage(item.offer.name),
                )
            )
        }
    }

    /**
     * Only the init subscription is disposed here. Whoever subscribes to actionObservable must
     * dispose that subscription itself.
     */
    override fun onCleared() {
        disposable.dispose()
    }

    /**
     * Subscribe requests carry only the ValueField entries of the profile fields.
     */
    private fun List<Field>.filterValueFields() = filterIsInstance<ValueField<*>>()

    /**
     * All three keys must match, and the first matching item wins when there are duplicates. An
     * item with a null purchaseMethod never matches, because its null variant id differs from any
     * String.
     */
    private fun List<GetAvailableOffersUseCase.Result.Item>.findItem(
        offerCode: String,
        variantId: String,
        pspCode: String
    ) = firstOrNull {
        it.offer.code == offerCode && it.purchaseMethod?.variantId == variantId && it.purchaseMethod?.pspCode == pspCode
    }
}
