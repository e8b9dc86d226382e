package app.premium.subscribe

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import com.obnomex.feature.form.domain.model.ArgsFields
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.billing2.BillingPurchaser
import app.premium2.PremiumSubscriptionMapper
import app.premium.freecoupon.PremiumFreeCouponNavigator
import app.navigation.helper.PremiumNavigationHelper
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionInitialScreen
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.InitializeSubscriptionFlowUseCase
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponOfferConfirmationRequest
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionViewModel
import fr.m6.m6replay.feature.onboarding.OnBoardingFragmentCallback
import fr.m6.m6replay.fragment.SimpleDialogFragment
import fr.m6.m6replay.fragment.findParent
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import navhost.BaseNavigationFragment
import premium.request.PremiumLoginRequest
import premium.request.PremiumQuitRequest
import premium.request.PremiumSubscribeResult
import premium3.PremiumSubscriptionArguments
import subscription3.PremiumSubscriptionListener
import subscription.SubscriptionFlowListener
import toothpick.Toothpick
import toothpick.ktp.delegate.inject

/**
 * The parent of the subscription flow's screens: it hosts their graph, opens it at the step that
 * the flow starts with, and does what the screens ask through [PremiumSubscriptionListener] (a
 * store purchase, whose result goes to [PremiumSubscriptionViewModel]).
 */
abstract class ParentFragment : BaseNavigationFragment(), PremiumSubscriptionListener {

    /** The flow's arguments, from the subclass's own navigation arguments. */
    abstract val subscriptionParams: PremiumSubscriptionArguments

    private val premiumNavigator: PremiumNavigator by inject()
    private val freeCouponNavigator: PremiumFreeCouponNavigator by inject()
    private val initializeSubscriptionFlowUseCase: InitializeSubscriptionFlowUseCase by inject()
    private val storeBillingPurchaser: BillingPurchaser by inject()

    val viewModel: PremiumSubscriptionViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    /** The store request whose result hasn't come yet (its result handler clears it). */
    var pendingRequest: PremiumSubscribeRequest? = null

    private val disposables = CompositeDisposable()

    /** What a signed-in user's account action opens: the subclass's dialog. */
    open fun showSubscriptionDialog() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigation controller is ready within super.onCreate, where the flow starts.
        Toothpick.inject(this, openFragmentScope())
        super.onCreate(savedInstanceState)
        viewModel.actions.observe(this, EventObserver { action -> onAction(action) })
    }

    override fun onNavControllerReady(navController: NavController) {
        // A restored graph already shows its step.
        if (navController.currentDestination != null) {
            return
        }
        val params = subscriptionParams
        viewModel.origin = params.origin
        val mapper = PremiumSubscriptionMapper(params.origin, params.initialScreen, 1)
        // The first step waits for its lookups, off the main thread.
        Single.fromCallable {
            initializeSubscriptionFlowUseCase.execute(
                InitializeSubscriptionFlowUseCase.Param(
                    params.initialRequestedOffers, params.mediaId, params.programId, params.callback, params.legacyOrigin
                )
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ step ->
                viewModel.state.value = PremiumSubscriptionViewModel.State.Content(step.extra.v4Theme, step)
                viewModel.actions.value = Event(mapper.apply(step) as PremiumSubscriptionViewModel.Action2)
            }, { error -> viewModel.actions.value = Event(viewModel.toErrorDialog(error)) })
            .let(disposables::add)
    }

    private fun onAction(action: PremiumSubscriptionViewModel.Action2) {
        when (action) {
            // The flow starts at its initial screen: the offers, or the free coupon form (with no
            // fields filled yet).
            is PremiumSubscriptionViewModel.Action2.GotoSubscriptionFlowStart -> if (action.initialScreen == PremiumSubscriptionInitialScreen.FreeCouponSubmission) {
                freeCouponNavigator.navigateToFreeCouponSubmission(navController, subscriptionParams.origin, PremiumFreeCouponSubmissionRequest(emptyList()))
            } else {
                premiumNavigator.openSubscription(
                    navController, subscriptionParams.origin, action.requestedOffers, action.legacyMedia, action.origin
                )
            }
            is PremiumSubscriptionViewModel.Action2.GotoConfirmation -> premiumNavigator.openConfirmation(navController, action.params)
            is PremiumSubscriptionViewModel.Action2.DisplayDialog -> SimpleDialogFragment.Builder()
                .setMessage(action.message)
                .setPositiveButtonText(getString(android.R.string.ok))
                .build()
                .show(childFragmentManager, action.tag)
            else -> Unit
        }
    }

    // region PremiumSubscriptionListener
    override fun subscribe(request: PremiumSubscribeRequest) {
        val handler: (Result<StoreBillingPurchase>) -> Unit
        val purchase = when (request) {
            is PremiumSubscribeRequest.StoreBillingRequest.Purchase -> {
                handler = PurchaseResultHandler(this, request)
                storeBillingPurchaser.purchaseProduct(requireActivity(), request.product.type, request.product.sku)
            }
            is PremiumSubscribeRequest.StoreBillingRequest.Upgrade -> {
                handler = PlanPurchaseResultHandler(this, request)
                storeBillingPurchaser.purchaseSubscription(
                    requireActivity(), request.product.sku, request.currentOffer.sku, request.currentPurchase.purchaseToken, request.prorationMode
                )
            }
            else -> return
        }
        pendingRequest = request
        purchase
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> handler(Result.success(result as StoreBillingPurchase)) }, { error -> handler(Result.failure(error)) })
            .let(disposables::add)
    }

    override fun navigateToConfirmation(result: PremiumSubscribeResult) {
        viewModel.handleSubscriptionResponse(result)
    }

    // The offers' account action of a signed-in user.
    override fun dismiss() {
        showSubscriptionDialog()
    }

    // The offers' account action of a signed-out user: the onboarding opens the login or register screen.
    override fun navigateToOffers(request: PremiumLoginRequest) {
        findParent(OnBoardingFragmentCallback::class.java)?.openAccount(
            if (request.isRegister) OnBoardingFragmentCallback.AccountScreen.REGISTER else OnBoardingFragmentCallback.AccountScreen.LOGIN,
            argsFields = ArgsFields(request.fields)
        )
    }

    // Leaving the flow (its quit actions, the confirmation's button, an offer the user already
    // holds): the onboarding quits it, as it does for its other children, to where the flow's
    // callback says it goes once it ends (the content it was opened for), or else to the content.
    override fun navigateToPayment(request: PremiumQuitRequest) {
        val content = SubscriptionFlowCallback.NavigationRequest(PremiumNavigationHelper.createDefaultTargetRequest())
        findParent(SubscriptionFlowListener::class.java)?.setSubscriptionFlowCallback(subscriptionParams.callback ?: content)
    }

    // The offers' free coupon button opens the coupon form.
    override fun submitFreeCoupon(request: PremiumFreeCouponSubmissionRequest) {
        freeCouponNavigator.navigateToFreeCouponSubmission(navController, subscriptionParams.origin, request)
    }

    // A coupon the backend knows: the offer it grants.
    override fun confirmFreeCouponOffer(request: PremiumFreeCouponOfferConfirmationRequest) {
        val params = subscriptionParams
        freeCouponNavigator.navigateToFreeCouponOffer(
            navController, params.origin, RequestedOffers.WithCodes(listOf(request.offerCode)), params.legacyOrigin, request
        )
    }
    // endregion

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
