/*
 * Drives a subscription confirmation screen. Each Refresh action pushed into actions checks a
 * receipt, and the outcome is folded into one ViewState exposed as LiveData, while one-time login
 * and quit navigations go out through events. A Refresh goes through mapActionToLoadResult, which
 * emits Loading and then a logged, not-logged or error result, and reduceLoadResultToViewState
 * turns each result into a state, saving an orphan purchase or the form fields along the way.
 * createViewState and getHeaderInfo take texts from the offer's extra data and fall back to
 * OrphanPurchaseStore strings. compositeDisposable owns the state subscription and the field saves
 * and is disposed in onCleared.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.viewmodel.Event as Event2
import app.session.SessionSource
import app.util5.observeToLiveData
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import fr.m6.m6replay.feature.premium.domain.offer.model.Feature
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.ClearOrphanPurchaseUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.ReportOrphanPurchaseRetrievalErrorUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.SaveOrphanPurchaseUseCase
import header.HeaderInfo
import header.OrphanPurchaseStore
import premium.request.PremiumLoginRequest
import premium.request.PremiumQuitRequest
import app.events.SubscriptionListener

class PrileLorViewModel(
    val checkReceiptUseCase: CheckReceiptUseCase,
    val userManager: SessionSource,
    val resourceManager: OrphanPurchaseStore,
    val saveOrphanPurchaseUseCase: SaveOrphanPurchaseUseCase,
    val clearOrphanPurchaseUseCase: ClearOrphanPurchaseUseCase,
    val reportOrphanPurchaseRetrievalErrorUseCase: ReportOrphanPurchaseRetrievalErrorUseCase,
    val saveFieldsUseCase: SaveFieldsUseCase,
    val taggingPlan: SubscriptionListener
) : ViewModel() {

    /**
     * Holds the subscription that observeToLiveData makes for state and every field save started
     * in the reducer, so that onCleared can dispose all of them at once.
     */
    val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Input of the state pipeline; a PublishSubject replays nothing, so actions sent before the
     * pipeline subscribes never reach it.
     */
    val actions = io.reactivex.rxjava3.subjects.PublishSubject.create<Action>()

    /**
     * flatMap lets several Refresh checks run at once and interleave their results. scan first
     * emits the Idle seed. distinctUntilChanged then drops any state equal by value to the one
     * before it, for example two identical Loading states in a row.
     */
    val state: LiveData<ViewState> = actions
        .flatMap { mapActionToLoadResult(it) }
        .scan(ViewState.Idle) { viewState: ViewState, result: LoadResult -> reduceLoadResultToViewState(viewState, result) }
        .distinctUntilChanged()
        .observeToLiveData(compositeDisposable, true)

    /**
     * Writable source of navigation events; LiveData.value must be set on the main thread, and
     * events2 exposes this same object read-only.
     */
    val events = MutableLiveData<Event2<Event>>()

    val events2: LiveData<Event2<Event>> = events

    private fun mapActionToLoadResult(action: Action) = when (action) {
        is Action.Refresh -> checkReceiptUseCase
            .execute(action.params.toCheckReceiptParam())
            .toObservable()
            .map<LoadResult> {
                // The check's own success value is ignored; login status is read when the check
                // completes, not when the action was sent, and it alone picks the logged or
                // not-logged result.
                if (userManager.isLoggedIn()) {
                    LoadResult.ContentLogged(action.params)
                } else {
                    LoadResult.ContentNotLogged(action.params)
                }
            }
            .onErrorReturn { LoadResult.Error(action.params, it) }
            .startWithItem(LoadResult.Loading(action.params))
    }

    /**
     * Runs inside scan, so its side effects (saving the orphan purchase, saving fields, posting a
     * login event) happen once for each result. The previous viewState is never read; each result
     * alone decides the next state.
     */
    private fun reduceLoadResultToViewState(viewState: ViewState, result: LoadResult): ViewState {
        return when (result) {
            is LoadResult.Loading -> ViewState.Loading(result.params)
            is LoadResult.Error -> {
                // An unrecoverable orphan shows the max-attempts help text with an OK label and
                // disables retry; any other error shows the generic message with a retry label.
                ViewState.Error(
                    params = result.params,
                    headerInfo = getHeaderInfo(result.params, userManager.isLoggedIn()),
                    v4AccentColor = getAccentColor(result.params),
                    message = if (result.isUnrecoverableOrphan) resourceManager.maxAttemptsReachedHelpMessage else resourceManager.genericErrorMessage,
                    actionText = if (result.isUnrecoverableOrphan) resourceManager.okLabel else resourceManager.retryLabel,
                    canRetry = !result.isUnrecoverableOrphan
                )
            }
            is LoadResult.ContentNotLogged -> createViewState(result.params, false)
            is LoadResult.ContentLogged -> {
                // The purchase is saved before the state is built. saveOrphanPurchase only acts
                // for StoreBilling receipts while isTabletDevice is false.
                saveOrphanPurchase(result.params)
                createViewState(result.params, true)
            }
            is LoadResult.ConfirmPassword -> {
                // The field save runs in the background and onErrorComplete swallows its errors,
                // so the state returned below neither waits for that save nor depends on it.
                compositeDisposable.add(saveFieldsUseCase(null, result.params.fields).onErrorComplete().subscribe())
                // The login event is posted only for a logged-in user; in both cases the screen
                // goes back to Idle.
                if (userManager.isLoggedIn()) {
                    events.value = Event2(
                        Event.Login(
                            PremiumLoginRequest(
                                isRegister = false,
                                redirectIfAccess = false,
                                fields = result.params.fields,
                                hasSubscriptionConfirmed = true
                            )
                        )
                    )
                }
                ViewState.Idle
            }
        }
    }

    /**
     * Trace: a logged-out user whose params carry legacyMedia gets SuccessSpecific; a logged-in
     * user always gets SuccessGeneric, even when legacyMedia is set.
     */
    fun createViewState(params: PrileLorParams, isLoggedIn: Boolean): ViewState {
        // The footer below is shown only while isTabletDevice is false.
        val hasUnrecoverableReceipt = resourceManager.isTabletDevice
        val isCoupon = params.receiptModel is PremiumReceiptModel.Coupon
        // When the user is logged out, the offer's unlocked short description wins; without one,
        // Coupon receipts get the pack text and all other kinds get the all-content text.
        val description = when {
            // The conflict text is built with the current uid, or with an empty string when no
            // user info is available.
            isLoggedIn -> resourceManager.getConflictDescription(userManager.currentUserInfo()?.uid.orEmpty())
            else -> params.offer.extra?.unlockedShortDescription ?: if (isCoupon) {
                resourceManager.packContentDescription
            } else {
                resourceManager.allContentDescription
            }
        }
        val footerText = if (!hasUnrecoverableReceipt) resourceManager.profileEditMessage else null
        params.legacyMedia?.takeIf { !isLoggedIn }?.let { media ->
            // Not logged in: show the program image and title
            return ViewState.SuccessSpecific(
                params = params,
                headerInfo = getHeaderInfo(params, isLoggedIn),
                v4AccentColor = getAccentColor(params),
                description = description,
                imageKey = media.programMainImage?.url,
                imageCaption = media.programTitle,
                footerText = footerText,
            )
        }

        return ViewState.SuccessGeneric(
            params = params,
            headerInfo = getHeaderInfo(params, isLoggedIn),
            v4AccentColor = getAccentColor(params),
            description = description,
            features = if (isCoupon) {
                // The feature list is filled only for Coupon receipts and holds each feature's
                // title in offer order.
                params.offer.features.map(Feature::title)
            } else {
                emptyList()
            },
            buttonText = if (isLoggedIn) {
                resourceManager.confirmationActionLabel
            } else {
                // For a logged-out user, the offer's logged-in message becomes the button text
                // when it is present.
                params.offer.extra?.unlockedAccessLoggedInMessage ?: resourceManager.confirmationActionLabel
            },
            v4FeaturesColor = params.offer.extra?.theme?.c2Color,
            footerText = footerText
        )
    }

    /**
     * Both choices send a login request marked as a confirmed subscription, carrying the fields of
     * the given state; only isRegister differs.
     */
    fun onNavigationClicked(navigation: ActionButton.Navigation, viewState: ViewState.NotConnected) {
        val fields = viewState.params.fields
        when (navigation) {
            ActionButton.Navigation.LOGIN -> events.value = Event2(
                Event.Login(
                    PremiumLoginRequest(
                        isRegister = false,
                        redirectIfAccess = false,
                        fields = fields,
                        hasSubscriptionConfirmed = true
                    )
                )
            )
            ActionButton.Navigation.REGISTER -> events.value = Event2(
                Event.Login(
                    PremiumLoginRequest(
                        isRegister = true,
                        redirectIfAccess = false,
                        fields = fields,
                        hasSubscriptionConfirmed = true
                    )
                )
            )
        }
    }

    fun saveOrphanPurchase(params: PrileLorParams) {
        if (params.receiptModel is PremiumReceiptModel.StoreBilling && !resourceManager.isTabletDevice) {
            saveOrphanPurchaseUseCase.execute(params.receiptModel.purchase)
        }
    }

    /**
     * Title choice: when the passed flag is true, the welcome title is used. Otherwise the live
     * session decides: logged out gives the purchase title. Logged in, reached only when the flag
     * disagrees with userManager, gives the offer's unlocked welcome message or the welcome title.
     */
    fun getHeaderInfo(params: PrileLorParams, isLoggedIn: Boolean) = HeaderInfo(
        logoPath = params.offer.extra?.logoPath,
        title = when {
            isLoggedIn -> resourceManager.subscriptionWelcomeTitle
            !userManager.isLoggedIn() -> resourceManager.purchaseTitle
            else -> params.offer.extra?.unlockedWelcomeMessage ?: resourceManager.subscriptionWelcomeTitle
        },
        imageKey = params.offer.extra?.posterKey
    )

    /**
     * Does nothing while the state is Idle or still null, because only states that implement
     * ParamsHolder carry the offer needed for the quit request.
     */
    fun onQuitClicked() {
        (state.value as? ParamsHolder)?.let { paramsHolder ->
            events.value = Event2(
                Event.Quit(
                    PremiumQuitRequest(
                        hasPendingReceipt = false,
                        offer = paramsHolder.params.offer
                    )
                )
            )
        }
    }

    /**
     * Same as onQuitClicked, but it marks the request as having a receipt still pending.
     */
    fun onQuitWithPendingReceiptClicked() {
        (state.value as? ParamsHolder)?.let { paramsHolder ->
            events.value = Event2(
                Event.Quit(
                    PremiumQuitRequest(
                        hasPendingReceipt = true,
                        offer = paramsHolder.params.offer
                    )
                )
            )
        }
    }

    /**
     * Each receipt kind maps to its check source; the offer, variant and PSP code go along.
     */
    private fun PrileLorParams.toCheckReceiptParam(): CheckReceiptUseCase.Param {
        // Partner carries no receipt data; FreeCoupon passes its code where the other kinds pass a
        // receipt.
        val source = when (val receipt = receiptModel) {
            is PremiumReceiptModel.StoreBilling -> CheckReceiptUseCase.Param.Source.StoreBilling(
                receipt.receipt,
                receipt.purchase,
                receipt.isUpgrade,
                receipt.isRetrieve,
                receipt.isDeferred
            )
            is PremiumReceiptModel.Coupon -> CheckReceiptUseCase.Param.Source.Coupon(receipt.receipt)
            is PremiumReceiptModel.Partner -> CheckReceiptUseCase.Param.Source.Partner
            is PremiumReceiptModel.FreeCoupon -> CheckReceiptUseCase.Param.Source.FreeCoupon(receipt.freeCouponCode)
        }
        // variantId and pspCode are read from the receipt model for every kind.
        return CheckReceiptUseCase.Param(offer, receiptModel.variantId, receiptModel.pspCode, source)
    }

    fun clearOrphanPurchase() {
        clearOrphanPurchaseUseCase.execute()
    }

    /**
     * Shared by every state with a header; it is null when the offer has no extra or no theme.
     */
    fun getAccentColor(params: PrileLorParams) = params.offer.extra?.theme?.h1Color

    /**
     * Disposing stops the state pipeline, so later actions produce no states, and it cancels field
     * saves still running.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
    }

    sealed class Action {
        // Restart whole process
        data class Refresh(val params: PrileLorParams) : Action()
    }

    /**
     * Steps between an action and a ViewState; each one carries params so the reducer can build a
     * state without the previous one.
     */
    sealed class LoadResult {
        data class Loading(val params: PrileLorParams) : LoadResult()

        /**
         * isUnrecoverableOrphan defaults to false, which gives a retryable error with the generic
         * message.
         */
        data class Error(
            val params: PrileLorParams,
            val error: Throwable?,
            val isUnrecoverableOrphan: Boolean = false
        ) : LoadResult()

        data class ContentNotLogged(val params: PrileLorParams) : LoadResult()

        data class ContentLogged(val params: PrileLorParams) : LoadResult()

        data class ConfirmPassword(val params: PrileLorParams) : LoadResult()
    }

    // Implemented by the states that carry their params
    interface ParamsHolder {
        val params: PrileLorParams
    }

    /**
     * Implemented by every state that draws the header: Error, NotConnected and both success
     * states.
     */
    interface HeaderHolder {
        val v4AccentColor: Int?
        val headerInfo: HeaderInfo
    }

    /**
     * The states are data classes so distinctUntilChanged compares them by value; Idle is a single
     * object, so consecutive Idle states collapse into one.
     */
    sealed class ViewState {

        object Idle : ViewState()

        data class Loading(override val params: PrileLorParams) : ViewState(), ParamsHolder

        data class Error(
            override val params: PrileLorParams,
            override val headerInfo: HeaderInfo,
            override val v4AccentColor: Int?,
            val message: String,
            val actionText: String,
            val canRetry: Boolean
        ) : ViewState(), ParamsHolder, HeaderHolder

        data class NotConnected(
            override val params: PrileLorParams,
            override val headerInfo: HeaderInfo,
            override val v4AccentColor: Int?,
            val description: String,
            val footerText: String?,
            val primaryActionButton: ActionButton,
            val secondaryActionButton: ActionButton
        ) : ViewState(), ParamsHolder, HeaderHolder

        data class SuccessGeneric(
            override val params: PrileLorParams,
            override val headerInfo: HeaderInfo,
            override val v4AccentColor: Int?,
            val description: String,
            val features: List<String>,
            val buttonText: String,
            val v4FeaturesColor: Int?,
            val footerText: String?
        ) : ViewState(), ParamsHolder, HeaderHolder

        data class SuccessSpecific(
            override val params: PrileLorParams,
            override val headerInfo: HeaderInfo,
            override val v4AccentColor: Int?,
            val description: String,
            val imageKey: String?,
            val imageCaption: String?,
            val footerText: String?,
        ) : ViewState(), ParamsHolder, HeaderHolder
    }

    /**
     * navigation tells onNavigationClicked whether to send a sign-in or a sign-up request.
     */
    data class ActionButton(
        val description: String?,
        val text: String,
        val navigation: Navigation
    ) {
        enum class Navigation {
            LOGIN,
            REGISTER
        }
    }

    /**
     * Login carries the sign-in or sign-up request; Quit carries the offer and the pending-receipt
     * flag.
     */
    sealed class Event {
        data class Login(val request: PremiumLoginRequest) : Event()
        data class Quit(val request: PremiumQuitRequest) : Event()
    }
}
