/*
 * Turns the outcome of a premium subscription purchase into one-shot UI actions and tagging calls.
 * The state LiveData holds Loading or Content, and handleSubscriptionResponse acts only while it
 * holds an InitialResultProvider, whose initial step supplies the legacy media for confirmation. A
 * success builds a receipt model for its result kind and posts GotoConfirmation. A store-billing
 * error is tagged and turned into a dialog through toErrorDialog, which takes its text from
 * ResourceStrings. The lateinit origin must be assigned before a successful response arrives,
 * because the confirmation params read it.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.parent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.feature.form.domain.model.item.field.ValueField
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.billing.domain.model.StoreBillingException
import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.InitializeSubscriptionFlowUseCase
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PremiumReceiptModel
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback
import fr.m6.m6replay.util.Origin
import app.premium.subscribe.ResourceStrings
import premium.request.PremiumSubscribeResult
import app.events.SubscriptionListener

class PremiumSubscriptionViewModel(
    private val initializeSubscriptionFlowUseCase: InitializeSubscriptionFlowUseCase,
    private val taggingPlan: SubscriptionListener,
    private val resourceProvider: ResourceStrings
) : ViewModel() {

    /**
     * Commands posted through actions for the screen to carry out; in the code shown, only
     * GotoConfirmation and DisplayDialog are emitted from here.
     */
    sealed class Action2 {

        data class GotoConfirmation(val params: PrileLorParams) : Action2()
        data class Subscribe(val request: PremiumSubscribeRequest) : Action2()


        object Back : Action2()
        object Dismiss : Action2()
        /**
         * The callback defaults to null, so QuitFlow() carries no destination.
         */
        data class QuitFlow(val callback: SubscriptionFlowCallback? = null) : Action2()

        object Idle: Action2()


        /**
         * A null tag marks a plain dialog; toErrorDialog sets TAG_PLAY_SERVICES only for two
         * billing response codes.
         */
        data class DisplayDialog(val tag: String?, val message: String) : Action2()

        data class Login(
            val isRegister: Boolean,
            val accessCallback: SubscriptionFlowCallback?,
            val redirectIfAccess: Boolean,
            val fields: List<ValueField<*>>,
            val hasSubscriptionConfirmed: Boolean
        ) : Action2()



        data class GotoSubscriptionFlowStart(
            val requestedOffers: RequestedOffers,
            val legacyMedia: LegacyMedia?,
            val origin: Origin,
            val initialScreen: PremiumSubscriptionInitialScreen
        ) : Action2()
    }

    /**
     * Lets handleSubscriptionResponse read the initial step from whichever state provides it,
     * instead of casting to Content.
     */
    interface InitialResultProvider {
        val initialResult: InitializeSubscriptionFlowUseCase.Step
    }

    /**
     * Loading carries no initial step, so handleSubscriptionResponse drops any response that
     * arrives while the state is Loading.
     */
    sealed class State {
        object Loading : State()

        data class Content(
            val v4Theme: Offer.Extra.Theme?,
            override val initialResult: InitializeSubscriptionFlowUseCase.Step
        ) : State(), InitialResultProvider
    }

    /**
     * Released in onCleared when the ViewModel is discarded.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    val state = MutableLiveData<State>()

    /**
     * Each emission wraps one Action2 in a new Event; LiveData keeps only the latest value, so an
     * inactive observer sees only the last action set.
     */
    val actions = MutableLiveData<Event<Action2>>()



    /**
     * Read when the confirmation params are built on success; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var origin: PremiumSubscriptionOrigin

    /**
     * A callback from the flow step wins; otherwise the offer's default callback URL is wrapped as
     * a Uri. The result is null when the step has no callback and the offer is null or has no
     * default URL.
     */
    fun resolveCallback(offer: SubscribableOffer?, step: InitializeSubscriptionFlowUseCase.Step): SubscriptionFlowCallback? {
        return step.extra.callback ?: offer?.extra?.defaultCallbackUrl?.let { SubscriptionFlowCallback.Uri(it) }
    }

    /**
     * Only a StoreBillingException yields a code-specific message; any other throwable, including
     * null, falls back to the generic primary text with no tag. For example, billing code 3 gives
     * tag TAG_PLAY_SERVICES and the message from resourceProvider.getString(3).
     */
    fun toErrorDialog(throwable: Throwable?): Action2.DisplayDialog {
        return if (throwable is StoreBillingException) {
            val billingResponse = throwable.billingResult.code
            Action2.DisplayDialog(
                // Response codes 2 and 3 get the Play Services dialog tag
                if (billingResponse == 2 || billingResponse == 3) {
                    "TAG_PLAY_SERVICES"
                } else {
                    null
                },
                resourceProvider.getString(billingResponse)
            )
        } else {
            Action2.DisplayDialog(null, resourceProvider.primaryText)
        }
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun handleSubscriptionResponse(response: PremiumSubscribeResult) {
        // Ignores the response unless the current state carries an initial step, for example while
        // still Loading or before any state has been set.
        val content = (state.value as? InitialResultProvider) ?: return
        val root = content.initialResult
        when (response) {
            is PremiumSubscribeResult.Success -> {
                val model = when (response) {
                    is PremiumSubscribeResult.Success.StoreBilling -> {
                        // Tags the purchase before the receipt is built; a missing order id is
                        // sent as an empty string.
                        taggingPlan.onOfferRenewed(
                            response.purchase.orderId.orEmpty(),
                            response.request.offer,
                            response.request.product.priceAmountMicros,
                            response.request.product.priceCurrencyCode
                        )
                        // Non-null only for upgrade requests; a fresh purchase leaves it null,
                        // which makes the upgrade flag passed below false.
                        val upgrade = response.request as? PremiumSubscribeRequest.StoreBillingRequest.Upgrade
                        // True only for an upgrade with DEFERRED proration; when upgrade is null,
                        // null is compared with DEFERRED and the result is false.
                        val withScheduledSubscription = upgrade?.prorationMode == StoreBillingProrationMode.DEFERRED
                        PremiumReceiptModel.StoreBilling(
                            response.request.offer.variantId,
                            response.request.pspCode,
                            response.purchase.purchaseToken,
                            response.purchase,
                            upgrade != null,
                            response.isRetrieve,
                            withScheduledSubscription
                        )
                    }
                    is PremiumSubscribeResult.Success.Partner -> {
                        throw NullPointerException()
                    }
                    is PremiumSubscribeResult.Success.Coupon -> {
                        PremiumReceiptModel.Coupon(
                            response.request.offer.variantId,
                            response.request.pspCode,
                            response.receipt
                        )
                    }
                    is PremiumSubscribeResult.Success.FreeCoupon -> {
                        PremiumReceiptModel.FreeCoupon(
                            response.request.offer.variantId,
                            response.request.pspCode,
                            response.freeCouponCode
                        )
                    }
                }

                // The confirmation combines the receipt with the request's offer and fields, the
                // origin property and the initial step's legacy media; isOrphan is always false on
                // this path.
                actions.value = Event(
                    Action2.GotoConfirmation(
                        PrileLorParams(
                            offer = response.request!!.offer,
                            receiptModel = model,
                            origin = origin,
                            legacyMedia = root.extra.legacyMedia,
                            isOrphan = false,
                            fields = response.request!!.fields
                        )
                    )
                )

            }

            is PremiumSubscribeResult.Error -> {
                when (val request = response.request) {
                    is PremiumSubscribeRequest.StoreBillingRequest -> {
                        val error = response.error
                        // Errors that are not billing exceptions skip tagging but still reach the
                        // generic dialog below.
                        if (error is StoreBillingException) {
                            val code = error.billingResult.code
                            // Code 1 ends handling here, so neither tagging nor a dialog happens.
                            if (code == 1) {
                                return
                            } else {
                                taggingPlan.onPaymentError(
                                    code,
                                    error.message,
                                    request.offer.code,
                                    response.request.offer.variantId,
                                    response.request.pspCode
                                )
                            }
                        }

                        // Reached for every store-billing error except code 1, whether or not it
                        // was a StoreBillingException.
                        val action = toErrorDialog(response.error)
                        actions.value = Event(action)
                    }
                    is PremiumSubscribeRequest.SubmittedCoupon -> {
                    }
                    is PremiumSubscribeRequest.Partner -> {
                    }
                }
            }
        }
    }
}
