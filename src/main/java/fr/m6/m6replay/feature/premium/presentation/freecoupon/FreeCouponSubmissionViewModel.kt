/*
 * Drives a coupon entry form. User actions pushed into actions become StateChange values, and
 * these are folded into a ViewState that the form observes through effects. One-off navigation
 * Effects are posted to stateLiveData as they happen. A submitted code is first checked against a
 * pattern from ConfigStore, and only a matching code is handed to ExposeFreeCouponUseCase: success
 * posts ShowOffer, failure becomes an error message. request must be set before any action
 * arrives, because actions are dropped while it is null; state separately mirrors whether the
 * session is connected, and both LiveData subscriptions live in compositeDisposable until
 * onCleared.
 */
package fr.m6.m6replay.feature.premium.presentation.freecoupon

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigStore
import app.premium.freecoupon.FreeCouponSubmissionResources
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponErrorCode
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiErrorException
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.ExposeFreeCouponUseCase
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponOfferConfirmationRequest
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import app.util5.observeToLiveData
import premium.request.PremiumLoginRequest
import regex.RegexMatcher
import app.session.SessionSource

class FreeCouponSubmissionViewModel(
    private val config: ConfigStore,
    val resourceProvider: FreeCouponSubmissionResources,
    private val exposeFreeCouponUseCase: ExposeFreeCouponUseCase,
    private val userManager: SessionSource
) :
    ViewModel() {

    /**
     * Inputs the form sends through actions; the pipeline behind effects turns each one into zero
     * or one StateChange.
     */
    sealed class ViewAction {
        /** User has confirmed the code to be submitted. */
        data class CodeSubmitted(val code: String) : ViewAction()

        object Dismiss : ViewAction()
    }

    /**
     * Intermediate results of an action, folded by scan into the next ViewState; SetContent always
     * replaces the state, while the outcome of InvalidateCode depends on the previous state.
     */
    sealed class StateChange {
        data class SetContent(val model: FreeCouponSubmissionModel) : StateChange()
        data class InvalidateCode(val errorMessage: String) : StateChange()
    }

    sealed class ViewState {
        object Loading : ViewState()

        data class Error(val message: String) : ViewState()

        /** User can submit a code. */
        data class Content(val model: FreeCouponSubmissionModel) : ViewState()
    }

    /**
     * One-off outcomes posted to stateLiveData, each wrapped in Event and kept apart from the
     * rendered ViewState.
     */
    sealed class Effect {
        object Finish : Effect()

        data class OpenUrl(val url: String) : Effect()

        data class Login(val request: PremiumLoginRequest) : Effect()

        data class ShowOffer(
            val request: PremiumFreeCouponOfferConfirmationRequest
        ) : Effect()
    }

    /**
     * Texts shown on the form, all taken from resourceProvider; partnerLink may be null.
     */
    data class FreeCouponSubmissionModel(
        val title: String,
        val subTitle: String,
        val action: String,
        val partnerLink: String?
    )

    /**
     * Set by the caller before actions arrive, and its formItems are forwarded into the ShowOffer
     * request. While it is null, every action, Dismiss included, yields no StateChange and posts
     * no Effect.
     */
    var request: PremiumFreeCouponSubmissionRequest? = null

    /**
     * Holds the subscriptions behind state and effects so that onCleared can dispose of them
     * together.
     */
    private val compositeDisposable = CompositeDisposable()

    /** What the user does on the coupon form, which the form dispatches here. */
    val actions = PublishSubject.create<ViewAction>()

    val stateLiveData = MutableLiveData<Event<Effect>>()

    /**
     * Built on the first submitted code rather than at construction, from the pattern stored under
     * the config key bririToRegex; the NONE mode skips locking on that first access.
     */
    private val couponRegex by lazy(LazyThreadSafetyMode.NONE) {
        RegexMatcher(config.getString("bririToRegex"))
    }

    // Current user, starting with the one known at creation time
    private val submissionResult =
        userManager.navigationEvents()
            .map { it.isConnected }
            .startWithItem(userManager.isLoggedIn())
            .distinctUntilChanged()

    /**
     * Connection flag for the form, repeating each distinct value of submissionResult. It has to
     * be declared after submissionResult, because property initialisers run in order and an
     * earlier one would read null.
     */
    val state: MutableLiveData<Boolean> =
        submissionResult
            .map { user -> user }
            .observeToLiveData(compositeDisposable, true)

    /**
     * Rendered form state. flatMap turns each action into StateChange values, scan folds them
     * starting from the blank form, and distinctUntilChanged stops an identical state from
     * reaching the form twice. Because flatMap does not wait, a second submission can start before
     * the first answers, and their results may arrive in either order. Example: a rejected code
     * while in Content gives Error, and a later success gives Content again.
     */
    val effects: MutableLiveData<ViewState> =
        actions
            .flatMap { viewAction ->
                val request: PremiumFreeCouponSubmissionRequest =
                    request ?: return@flatMap Observable.empty<StateChange>()

                when (viewAction) {
                    is ViewAction.CodeSubmitted -> {
                        // A code that fails the configured pattern is rejected at once with
                        // invalidCouponError, without calling the use case.
                        if (!couponRegex.apply(viewAction.code)) {
                            Observable.just<StateChange>(
                                StateChange.InvalidateCode(resourceProvider.invalidCouponError)
                            )
                        } else {
                            // The offer is posted as a side effect inside map, so the ShowOffer
                            // Effect reaches stateLiveData before the form returns to Content.
                            exposeFreeCouponUseCase.execute(viewAction.code)
                                .toObservable()
                                .map<StateChange> { freeCoupon ->
                                    stateLiveData.postValue(
                                        Event(
                                            Effect.ShowOffer(
                                                PremiumFreeCouponOfferConfirmationRequest(freeCoupon.freeCouponType.externalOffer.code, viewAction.code, request.formItems)
                                            )
                                        )
                                    )

                                    StateChange.SetContent(
                                        FreeCouponSubmissionModel(
                                            title = resourceProvider.title,
                                            subTitle = resourceProvider.headerSubtitle,
                                            action = resourceProvider.submitActionText,
                                            partnerLink = resourceProvider.partnerLink
                                        )
                                    )
                                }
                                .onErrorReturn { error ->
                                    val errorMessage = when ((error as? FreeCouponApiErrorException)?.apiError?.code) {
                                        // Only a FreeCouponApiErrorException carries a code; any
                                        // other error, or an unlisted code, gives genericError.
                                        // Example: ERR_CONSUMED gives alreadyUsedCouponError.
                                        FreeCouponErrorCode.ERR_USAGE_EXPIRED -> resourceProvider.expiredCouponError
                                        FreeCouponErrorCode.ERR_INVALID -> resourceProvider.invalidCouponError
                                        FreeCouponErrorCode.ERR_CONSUMED -> resourceProvider.alreadyUsedCouponError
                                        FreeCouponErrorCode.ERR_COUPON_NOT_FOUND -> resourceProvider.notFoundError
                                        else -> resourceProvider.genericError
                                    }
                                    StateChange.InvalidateCode(errorMessage)
                                }
                        }
                    }

                    // Dismiss only posts Finish; the rendered state stays as it is.
                    ViewAction.Dismiss -> {
                        stateLiveData.postValue(Event(Effect.Finish))
                        // No visual changes to perform.
                        Observable.empty<StateChange>()
                    }
                }
            }
            .scan<ViewState>(ViewState.Content(submissionForm())) { lastState, result ->
                when (result) {
                    is StateChange.SetContent -> ViewState.Content(result.model)

                    is StateChange.InvalidateCode -> {
                        // An InvalidateCode turns Content or Error into Error with the new
                        // message. While the state is Loading, it is ignored.
                        when (lastState) {
                            is ViewState.Content, is ViewState.Error ->
                                ViewState.Error(result.errorMessage)

                            else -> lastState
                        }
                    }
                }
            }
            .distinctUntilChanged()
            .observeToLiveData(compositeDisposable, true)

    /** The form as it first shows: a code can be submitted at once. */
    private fun submissionForm() = FreeCouponSubmissionModel(
        title = resourceProvider.title,
        subTitle = resourceProvider.headerSubtitle,
        action = resourceProvider.submitActionText,
        partnerLink = resourceProvider.partnerLink
    )

    /**
     * Disposes both LiveData subscriptions, so from then on actions no longer reach effects.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
    }
}
