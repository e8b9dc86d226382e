/*
 * Runs the premium subscription flow's parent screen: it starts the flow once, exposes the loaded
 * result as state, and turns both the start-up outcome and later subscription responses into
 * one-shot navigation events. init subscribes to the initialize use case, posts a Content state on
 * success, and maps the result to either an offers screen or a confirmation for a purchase to
 * retrieve. onSubscribeResponse only acts once that Content state exists, because it reads the
 * initial result and the origin stored by init. Failures become dialog events whose text comes
 * from the resource manager.
 */
package fr.m6.m6replay.feature.premium.presentation.parent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.m6.m6replay.analytics.feature.SubscriptionFlowTaggingPlan
import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.usecase.InitializeSubscriptionFlowUseCase
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.confirmation.PremiumReceiptModel
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeRequest
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeResponse
import fr.m6.m6replay.feature.profile.model.ValueField
import fr.m6.m6replay.inappbilling.InAppBillingException
import fr.m6.m6replay.inappbilling.ProrationMode
import fr.m6.m6replay.model.Theme
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.util.Origin
import fr.m6.m6replay.viewmodel.Event

import io.reactivex.disposables.CompositeDisposable

class PremiumSubscriptionViewModel(
        private val initializeSubscriptionFlowUseCase: InitializeSubscriptionFlowUseCase,
        private val taggingPlan: SubscriptionFlowTaggingPlan,
        private val resourceManager: PremiumSubscriptionResourceManager,
        private val deepLinkCreator: CommonDeepLinkCreator
) : ViewModel() {
    /**
     * Holds the start-up subscription so onCleared can dispose it if the view model goes away
     * before the use case finishes.
     */
    private val compositeDisposable = CompositeDisposable()

    val state: LiveData<State>
        get() = _state
    private val _state = MutableLiveData<State>()

    /**
     * Each navigation is wrapped in Event, so observers handle it once and not again on
     * re-subscription.
     */
    val events: LiveData<Event<NavigationEvent>>
        get() = _events
    private val _events = MutableLiveData<Event<NavigationEvent>>()

    /**
     * Set only by init; onSubscribeResponse reads it only after a Content state exists, which
     * happens only after init has run.
     */
    private lateinit var origin: PremiumSubscriptionOrigin

    /**
     * A non-null theme or params are passed through unchanged to the use case; results arrive via
     * postValue, so state and events update asynchronously.
     */
    fun init(
            subscriptionFlowParams: SubscriptionFlowParams?,
            theme: Theme?,
            origin: PremiumSubscriptionOrigin
    ) {
        // Any posted state means an earlier call already loaded the flow, so repeat calls do
        // nothing. The error path never posts a state, so after a failure a later init call starts
        // over.
        if (_state.value != null) {
            return
        }

        this.origin = origin
        compositeDisposable.add(initializeSubscriptionFlowUseCase.execute(subscriptionFlowParams, theme, origin)
            .doOnSuccess {
                // Posting state happens before the result is mapped to a navigation event, so
                // Content is queued ahead of the matching event.
                _state.postValue(State.Content(it.extra.v4Theme, it))
            }
            .map<NavigationEvent> {
                when (it) {
                    is InitializeSubscriptionFlowUseCase.Result.Offers ->
                        NavigationEvent.GotoOffers(
                                it.requestedOffers,
                                it.extra.media,
                                it.extra.program,
                                it.extra.origin
                        )
                    is InitializeSubscriptionFlowUseCase.Result.Orphan -> {
                        // An orphan result has a purchase with no finished subscription behind it,
                        // so it is confirmed as a retrieve: never an upgrade and never deferred.
                        val billing = PremiumReceiptModel.InAppBilling(
                                receipt = it.purchase.receipt,
                                variantId = it.variantId,
                                pspCode = it.pspCode,
                                purchase = it.purchase,
                                isUpgrade = false,
                                isRetrieve = true,
                                isDeferred = false
                        )
                        // The retrieve path has no form input, so fields is empty and isRetrieve
                        // is true, unlike the normal purchase path in onSubscribeResponse.
                        NavigationEvent.GotoConfirmation(
                                PrileLorParams(
                                        offer = it.offer,
                                        receipt = billing,
                                        program = it.extra.program,
                                        media = it.extra.media,
                                        origin = origin,
                                        isRetrieve = true,
                                        fields = emptyList()
                                )
                        )
                    }
                }
            }
            .onErrorReturn { e ->
                NavigationEvent.DisplayDialog(getErrorMessage(e))
            }
            .map { Event(it) }
            .subscribe(_events::postValue))
    }

    /**
     * Ignored unless the state implements Initialized (only Content does), so a response during
     * Loading or before init is dropped.
     */
    fun onSubscribeResponse(response: PremiumSubscribeResponse) {
        (_state.value as? Initialized)?.run {
            when (response) {
                is PremiumSubscribeResponse.Success -> {
                    // Coupon and in-app billing successes both become a receipt model; only in-app
                    // billing reports a tagging event, with price in micros as the product gives
                    // it.
                    val receiptModel = when (response) {
                        is PremiumSubscribeResponse.Success.Coupon ->
                            PremiumReceiptModel.Coupon(
                                    receipt = response.receipt,
                                    variantId = response.request.variantId,
                                    pspCode = response.request.pspCode
                            )
                        is PremiumSubscribeResponse.Success.InAppBilling -> PremiumReceiptModel.InAppBilling(
                                receipt = response.receipt,
                                variantId = response.request.variantId,
                                pspCode = response.request.pspCode,
                                purchase = response.purchase,
                                isUpgrade = response.request is PremiumSubscribeRequest.InAppBilling.Upgrade,
                                isRetrieve = response.isRetrieve,
                                isDeferred = (response.request as? PremiumSubscribeRequest.InAppBilling.Upgrade)?.prorationMode == ProrationMode.DEFERRED
                        ).also {
                            taggingPlan.reportSubscriptionFlowInAppBillingSuccessEvent(
                                    transactionId = response.purchase.orderId,
                                    product = response.request.offer,
                                    price = response.request.product.priceAmountMicros,
                                    currency = response.request.product.priceCurrencyCode
                            )
                        }
                    }
                    // Program and media come from the start-up result, not the request, so
                    // confirmation keeps the context the flow was opened with.
                    val params = PrileLorParams(
                            offer = response.request.offer,
                            receipt = receiptModel,
                            program = initialResult.extra.program,
                            media = initialResult.extra.media,
                            origin = origin,
                            isRetrieve = false,
                            fields = response.request.fields
                    )
                    _events.postValue(Event(NavigationEvent.GotoConfirmation(params)))
                }
                is PremiumSubscribeResponse.Error -> when (response.request) {
                    is PremiumSubscribeRequest.EnterCoupon -> Unit
                    is PremiumSubscribeRequest.InAppBilling -> if (response.error !is InAppBillingException || response.error.result.response != 1) {
                        // Coupon errors and in-app billing exceptions whose response code is 1
                        // produce neither a tag nor a dialog; every other in-app billing failure
                        // does both.
                        taggingPlan.reportSubscriptionFlowInAppBillingError()
                        _events.postValue(Event(NavigationEvent.DisplayDialog(getErrorMessage(response.error))))
                    }
                }
            }
        }
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }

    /**
     * Tries three sources in order. A result with its own callback URL wins; with none there, an
     * offer's default is used; with a null offer or no default, the home deep link is used.
     */
    fun getAccessCallbackUrl(offer: Offer?, response: InitializeSubscriptionFlowUseCase.Result): String {
        return response.extra.callbackUrl
            ?: offer?.extra?.defaultCallbackUrl
            ?: deepLinkCreator.createHomeLink().toString()
    }

    /**
     * Only InAppBillingException gets a code-specific message from its response code; any other
     * Throwable, including network errors from init, gets the generic text.
     */
    fun getErrorMessage(e: Throwable): String = if (e is InAppBillingException) {
        resourceManager.getErrorMessage(e.result.response)
    } else {
        resourceManager.getGenericErrorMessage()
    }

    /**
     * Lets onSubscribeResponse reach the initial result through a single type check, whatever
     * State subtype carries it.
     */
    interface Initialized {
        val initialResult: InitializeSubscriptionFlowUseCase.Result
    }

    /**
     * Loading is never posted here; before the first Content arrives the state value is simply
     * null.
     */
    sealed class State {
        object Loading : State()
        data class Content(
                val v4Theme: Theme?,
                override val initialResult: InitializeSubscriptionFlowUseCase.Result
        ) : State(), Initialized
    }

    /**
     * Only GotoOffers, GotoConfirmation and DisplayDialog are posted by this view model's own
     * methods.
     */
    sealed class NavigationEvent {
        data class GotoOffers(
                val requestedOffers: RequestedOffers,
                val media: Media?,
                val program: Program?,
                val origin: Origin
        ) : NavigationEvent()

        data class Subscribe(val request: PremiumSubscribeRequest) : NavigationEvent()
        data class Login(val isRegister: Boolean, val accessCallbackUrl: String?, val fields: List<ValueField<*>>) : NavigationEvent()
        object Logout : NavigationEvent()
        data class GotoConfirmation(val params: PrileLorParams) : NavigationEvent()
        data class DisplayDialog(val message: String) : NavigationEvent()
        /**
         * deepLink defaults to null.
         */
        data class QuitFlow(val deepLink: String? = null) : NavigationEvent()
        object QuitApplication : NavigationEvent()
    }
}
