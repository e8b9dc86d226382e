/*
 * Drives a subscription confirmation screen. Each Refresh effect becomes a stream of actions, a
 * scan reduces them into screen states exposed as state, and one-off navigation goes out through
 * events. For a connected user the receipt is checked and profile fields are saved when the
 * authentication strategy holds an authenticated user info. The result then becomes a success, an
 * error or, from settings, an immediate quit, while a disconnected user gets the logged-out offer.
 * An in-app purchase may be kept in orphan purchase storage around the check so it can be retried,
 * and it is cleared once the check succeeds, fails for a known reason or runs out of attempts. The
 * rx subscription lives in compositeDisposable until onCleared.
 */
package fr.m6.m6replay.feature.premium.presentation.confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.m6.m6replay.analytics.feature.SubscriptionFlowTaggingPlan
import fr.m6.m6replay.component.monetization.MonetizationModel
import fr.m6.m6replay.component.monetization.MonetizationModelProvider
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import app.premium.subscription.AuthenticationRepository as PremiumAuthenticationStrategy
import fr.m6.m6replay.feature.premium.domain.usecase.CheckReceiptException
import fr.m6.m6replay.feature.premium.domain.usecase.CheckReceiptUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.orphan.ClearOrphanPurchaseUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.orphan.ReportOrphanPurchaseRetrievalErrorUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.orphan.SaveOrphanPurchaseUseCase
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.model.PremiumLoginRequest
import fr.m6.m6replay.feature.premium.presentation.model.PremiumQuitRequest
import fr.m6.m6replay.feature.profile.usecase.SaveFieldsUseCase
import fr.m6.m6replay.user.User
import fr.m6.m6replay.user.UserManager
import fr.m6.m6replay.util.Origin
import fr.m6.m6replay.viewmodel.Event

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * The three orphan purchase use cases are used here only through their orphanPurchaseStorage, and
 * resourceManager supplies the fallback, error and footer texts.
 */
class PrileLorViewModel(
    private val checkReceiptUseCase: CheckReceiptUseCase,
    private val userManager: UserManager<User>,
    private val resourceManager: PrileLorResourceManager,
    private val monetizationModelProvider: MonetizationModelProvider,
    private val saveOrphanPurchaseUseCase: SaveOrphanPurchaseUseCase,
    private val clearOrphanPurchaseUseCase: ClearOrphanPurchaseUseCase,
    private val reportOrphanPurchaseRetrievalErrorUseCase: ReportOrphanPurchaseRetrievalErrorUseCase,
    private val saveFieldsUseCase: SaveFieldsUseCase,
    private val taggingPlan: SubscriptionFlowTaggingPlan,
    private val premiumAuthenticationStrategy: PremiumAuthenticationStrategy,
) : ViewModel() {
    /**
     * Intermediate results of one refresh, which the scan turns into State; they never leave this
     * class.
     */
    private sealed class Action {
        data class Loading(val params: PrileLorParams) : Action()
        /**
         * error may come from the receipt check or from the field save. isUnrecoverableOrphan is
         * set only when orphan retrieval has used up its attempts, and the reducer reads it only
         * for errors that are not CheckReceiptException.
         */
        data class Error(
            val params: PrileLorParams,
            val error: Throwable?,
            val isUnrecoverableOrphan: Boolean = false
        ) : Action()

        data class ContentNotLogged(val params: PrileLorParams) : Action()
        data class ContentLogged(val params: PrileLorParams) : Action()
    }

    /**
     * Inputs to the pipeline. Each Refresh starts a new inner stream that flatMap merges, so an
     * earlier refresh still in flight is not cancelled.
     */
    private sealed class Effect {
        data class Refresh(val params: PrileLorParams) : Effect()
    }

    /**
     * What the screen renders. NotInitialized is the scan seed and is emitted first, every other
     * state implements Initialized, and all but Loading also implement Decoration.
     */
    sealed class State {
        object NotInitialized : State()

        data class Loading(override val params: PrileLorParams) : State(),
            Initialized

        /**
         * canRetry is false for expired offers and unrecoverable orphans, true for generic errors.
         */
        data class Error(
            override val params: PrileLorParams,
            override val headerInfo: HeaderInfo,
            override val v4AccentColor: Int?,
            val message: String,
            val canRetry: Boolean
        ) : State(), Initialized, Decoration

        data class NotConnected(
            override val params: PrileLorParams,
            override val headerInfo: HeaderInfo,
            override val v4AccentColor: Int?,
            val description: String,
            val buttonText: String,
            val smallDescription: String,
            val smallButtonText: String,
            val footerText: String?,
        ) : State(), Initialized, Decoration

        /**
         * features is filled only for coupon receipts, and v4FeaturesColor comes from the offer
         * theme's mC2Color.
         */
        data class SuccessGeneric(
            override val params: PrileLorParams,
            override val headerInfo: HeaderInfo,
            override val v4AccentColor: Int?,
            val description: String,
            val features: List<String>,
            val buttonText: String,
            val v4FeaturesColor: Int?,
            val footerText: String?,
        ) : State(), Initialized, Decoration

        /**
         * Built only when params carry a program and there is no conflict; imageKey and
         * imageCaption come from that program.
         */
        data class SuccessSpecific(
            override val params: PrileLorParams,
            override val headerInfo: HeaderInfo,
            override val v4AccentColor: Int?,
            val description: String,
            val imageKey: String?,
            val imageCaption: String?,
            val footerText: String?,
        ) : State(), Initialized, Decoration
    }

    /**
     * One-off navigation, delivered through events separately from state.
     */
    sealed class NavigationEvent {
        data class Quit(val request: PremiumQuitRequest) : NavigationEvent()
        data class Login(val request: PremiumLoginRequest) : NavigationEvent()
    }

    /**
     * Lets onValidateClickListener read params from any state past NotInitialized.
     */
    interface Initialized {
        val params: PrileLorParams
    }

    /**
     * Header and accent colour shared by every state that draws the decorated layout.
     */
    interface Decoration {
        val headerInfo: HeaderInfo
        val v4AccentColor: Int?
    }

    /**
     * Holds the state subscription made by subscribeToLiveData; disposed in onCleared.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Source of Refresh effects. A PublishSubject replays nothing, so only effects pushed after
     * the state pipeline subscribes are processed.
     */
    @Suppress("LeakingThis")
    private val effectSubject = PublishSubject.create<Effect>()
    val state = effectSubject
        .flatMap { effect ->
            when (effect) {
                is Effect.Refresh -> {
                    // Logged-out path: no receipt check and no Loading state, just the logged-out
                    // content.
                    if (!userManager.isConnected) {
                        // Saved before either branch, so an in-app purchase is kept as an orphan
                        // even while the user is not logged in.
                        savePendingOfferIfNeeded(effect.params)
                        Observable.just(Action.ContentNotLogged(effect.params) as Action)
                    } else {
                        savePendingOfferIfNeeded(effect.params)
                        val receiptModel = effect.params.receiptModel
                        // The receipt model picks the check type. Partner sends only the receipt,
                        // Coupon adds variant and PSP code, and InAppBilling also passes the
                        // purchase and its upgrade, retrieve and deferred flags. On success the
                        // orphan purchase is cleared before the fields are saved, so a later
                        // field-save failure leaves nothing stored to retry.
                        checkReceiptUseCase.execute(
                            CheckReceiptUseCase.Param(
                                effect.params.offer,
                                receiptModel.receipt,
                                when (receiptModel) {
                                    is PremiumReceiptModel.Partner -> CheckReceiptUseCase.Param.Type.Partner
                                    is PremiumReceiptModel.Coupon -> CheckReceiptUseCase.Param.Type.Coupon(
                                        variantId = receiptModel.variantId,
                                        pspCode = receiptModel.pspCode
                                    )

                                    is PremiumReceiptModel.InAppBilling -> CheckReceiptUseCase.Param.Type.InAppBilling(
                                        variantId = receiptModel.variantId,
                                        pspCode = receiptModel.pspCode,
                                        inAppPurchase = receiptModel.inAppPurchase,
                                        isUpgrade = receiptModel.isUpgrade,
                                        isRetrieve = receiptModel.isRetrieve,
                                        isDeferred = receiptModel.isDeferred
                                    )
                                }
                            )
                        )
                            .doOnSuccess { clearPendingOffer() }
                            .toObservable()
                            .flatMap { subscription ->
                                val fields = effect.params.fields
                                // Fields are saved only when userInfo is an AuthenticatedUserInfo;
                                // otherwise this step completes at once. In both cases the
                                // subscription is re-emitted afterwards, and a failed save fails
                                // the stream into onErrorReturn like a check failure.
                                premiumAuthenticationStrategy.userInfo.let {
                                    if (it is AuthenticatedUserInfo) {
                                        saveFieldsUseCase.execute(
                                            SaveFieldsUseCase.Param(
                                                it,
                                                fields
                                            )
                                        )
                                    } else {
                                        Completable.complete()
                                    }
                                }.andThen(Observable.just(subscription))
                            }
                            .flatMap {
                                val params = effect.params
                                // From settings the screen quits right away. The Quit event
                                // (isSuccess and isValidate both false) is posted with postValue,
                                // which may be called from any thread, and no action follows, so
                                // the state stays Loading.
                                if (params.origin == PremiumSubscriptionOrigin.SETTINGS) {
                                    _events.postValue(
                                        Event(
                                            NavigationEvent.Quit(
                                                PremiumQuitRequest(
                                                    isSuccess = false,
                                                    isValidate = false,
                                                    offer = params.offer
                                                )
                                            )
                                        )
                                    )
                                    Observable.empty()
                                } else {
                                    Observable.just(
                                        Action.ContentLogged(
                                            params
                                        )
                                    )
                                }
                            }
                            .startWith(Action.Loading(effect.params))
                            .onErrorReturn {
                                // onErrorReturn turns any failure into one Error action and ends
                                // this inner stream. A CheckReceiptException of any type but
                                // UNKNOWN is final, so the orphan purchase is cleared.
                                if (it is CheckReceiptException && it.type != CheckReceiptException.Type.UNKNOWN) {
                                    clearPendingOffer()
                                    Action.Error(
                                        effect.params,
                                        it
                                    )
                                } else if (effect.params.isOrphan) {
                                    // For orphan retrieval each failure is counted. Once the
                                    // storage reports its maximum, the purchase is dropped and the
                                    // error marked unrecoverable; below it the purchase stays
                                    // stored for another try.
                                    reportOrphanPurchaseRetrievalErrorUseCase.orphanPurchaseStorage.incrementRetrievalAttempts()
                                    if (reportOrphanPurchaseRetrievalErrorUseCase.orphanPurchaseStorage.hasReachedMaxRetrievalAttempts()) {
                                        clearPendingOffer()
                                        Action.Error(
                                            effect.params, it,
                                            isUnrecoverableOrphan = true
                                        )
                                    } else {
                                        Action.Error(effect.params, it)
                                    }
                                } else {
                                    // A non-orphan unknown error leaves any saved orphan purchase
                                    // in storage.
                                    Action.Error(effect.params, it)
                                }
                            }
                    }
                }
            }
        }
        .scan(
            State.NotInitialized as State,
            { state: State ,
              action: Action ->
                when (action) {
                    is Action.Loading -> {
                        // Emitted first for each logged-in refresh through startWith.
                        State.Loading(
                            params = action.params
                        )
                    }

                    is Action.Error -> {
                        // Error states show only the offer logo; title and poster stay null.
                        val offer = action.params.offer
                        val headerInfo = HeaderInfo(
                            logoPath = offer.extra?.logoPath,
                            title = null,
                            posterKey = null
                        )

                        // A CheckReceiptException is mapped by its type; any other error is mapped
                        // by whether the orphan is unrecoverable.
                        when (val error = action.error) {
                            is CheckReceiptException -> {
                                when (error.type) {
                                    CheckReceiptException.Type.UNKNOWN -> {
                                        State.Error(
                                            params = action.params,
                                            headerInfo = headerInfo,
                                            v4AccentColor = action.params.v4H1Color,
                                            message = resourceManager.getGenericErrorMessage(),
                                            canRetry = true
                                        )
                                    }
                                    CheckReceiptException.Type.EXPIRED -> {
                                        // When the offer is expired, we do not display a retry button to retry the check receipt
                                        State.Error(
                                            params = action.params,
                                            headerInfo = headerInfo,
                                            v4AccentColor = action.params.v4H1Color,
                                            message = resourceManager.getExpiredErrorMessage(),
                                            canRetry = false
                                        )
                                    }
                                    // An existing subscription is shown not as an error but as the
                                    // success screen in conflict mode, which getSuccessState
                                    // renders as SuccessGeneric.
                                    CheckReceiptException.Type.SUBSCRIPTION_EXISTS -> {
                                        getSuccessState(action.params, true)
                                    }
                                }
                            }
                            else -> {
                                if (action.isUnrecoverableOrphan) {
                                    State.Error(
                                        params = action.params,
                                        headerInfo = headerInfo,
                                        v4AccentColor = action.params.v4H1Color,
                                        message = resourceManager.getOrphanRetrieveErrorMessage(),
                                        canRetry = false
                                    )
                                } else {
                                    State.Error(
                                        params = action.params,
                                        headerInfo = headerInfo,
                                        v4AccentColor = action.params.v4H1Color,
                                        message = resourceManager.getGenericErrorMessage(),
                                        canRetry = true
                                    )
                                }
                            }
                        }
                    }
                    is Action.ContentNotLogged -> {
                        // Avoiding state updates when unnecessary
                        if (state is State.NotConnected) {
                            // Returning the same instance lets distinctUntilChanged drop it, and
                            // the tagging in the else branch is skipped too.
                            @Suppress("NAME_SHADOWING")
                            state
                        } else {
                            // Tag the logged out confirmation page opening
                            taggingPlan.reportSubscriptionFlowLoggedOutConfirmationPageOpen(
                                offer = action.params.offer,
                                program = action.params.program,
                                origin = Origin.DEEPLINK
                            )
                            // The footer is hidden when Z is enabled
                            val footerText =
                                if (!resourceManager.isZEnabled()) resourceManager.getFooterText() else null
                            // The button text prefers the offer's own logged-out message over the
                            // default resource.
                            State.NotConnected(
                                params = action.params,
                                headerInfo = action.params.toHeaderInfo(isConflict = false),
                                v4AccentColor = action.params.v4H1Color,
                                description = resourceManager.getLoggedOutRegisterMessage(),
                                buttonText =
                                action.params.offer.extra?.unlockedAccessLoggedOutMessage
                                    ?: resourceManager.getLoggedOutRegisterButtonText(),
                                smallDescription = resourceManager.getLoggedOutLoginMessage(),
                                smallButtonText = resourceManager.getLoggedOutLoginButtonText(),
                                footerText = footerText
                            )
                        }
                    }
                    is Action.ContentLogged -> {
                        // Avoiding state updates when unnecessary
                        if ((action.params.program != null && state is State.SuccessSpecific) ||
                            (action.params.program == null && state is State.SuccessGeneric)
                        ) {
                            // A success of the matching kind is kept: a program expects
                            // SuccessSpecific and no program expects SuccessGeneric. For example,
                            // a refresh with a program while SuccessGeneric is shown still
                            // rebuilds the state and tags again.
                            @Suppress("NAME_SHADOWING")
                            state
                        } else {
                            // Tag the logged in confirmation page opening
                            taggingPlan.reportSubscriptionFlowLoggedInConfirmationPageOpen(
                                offer = action.params.offer,
                                program = action.params.program,
                                origin = Origin.DEEPLINK
                            )
                            getSuccessState(action.params, isConflict = false)
                        }
                    }
                }
            }
        )
        .distinctUntilChanged()
        .subscribeToLiveData(compositeDisposable)

    /**
     * Removes the saved orphan purchase after a successful check, after a known check failure and
     * when orphan retries run out.
     */
    private fun clearPendingOffer() {
        clearOrphanPurchaseUseCase.orphanPurchaseStorage.clearOrphanPurchase()
    }

    /**
     * Builds the logged-in success screen; isConflict is true only for SUBSCRIPTION_EXISTS.
     */
    private fun getSuccessState(params: PrileLorParams, isConflict: Boolean): State {
        val zEnabled = resourceManager.isZEnabled()
        val isCoupon: Boolean = params.receiptModel is PremiumReceiptModel.Coupon

        // In conflict mode the conflict message gets the current user's email, which may be null.
        // Otherwise the offer's short description is used, falling back to the all-content message
        // under the PREMIUM monetization model and to the single-content message under any other.
        val description = if (isConflict) {
            resourceManager.getLoggedConflictMessage(userManager.user?.email)
        } else {
            params.offer.extra?.unlockedShortDescription
                ?: if (monetizationModelProvider.getMonetizationModel() == MonetizationModel.PREMIUM) {
                    resourceManager.getLoggedInAllContentMessage()
                } else {
                    resourceManager.getLoggedInSingleContentMessage()
                }
        }
        // The footer is hidden when Z is enabled
        val footerText =
            if (!zEnabled) {
                resourceManager.getFooterText()
            } else null
        // takeIf drops the program in conflict mode, so a program with isConflict true still
        // yields SuccessGeneric, while a program without conflict yields SuccessSpecific.
        return params.program?.takeIf { !isConflict }?.let { program ->
            State.SuccessSpecific(
                params = params,
                headerInfo = params.toHeaderInfo(isConflict),
                v4AccentColor = params.v4H1Color,
                description = description,
                imageKey = program.mainImage?.mKey,
                imageCaption = program.mTitle,
                footerText = footerText
            )
        } ?: run {
            State.SuccessGeneric(
                params = params,
                headerInfo = params.toHeaderInfo(isConflict),
                v4AccentColor = params.v4H1Color,
                description = description,
                features = if(isCoupon) params.offer.features.map {
                    // Only the feature titles are shown, and only for coupon receipts.
                    it.title
                } else emptyList(),
                buttonText = if (isConflict) {
                    // Conflict mode uses its own button text; otherwise the offer's logged-in
                    // message wins over the default.
                    resourceManager.getLoggedInGenericConflictButtonText()
                } else {
                    params.offer.extra?.unlockedAccessLoggedInMessage
                        ?: resourceManager.getLoggedInGenericButtonText()
                },
                v4FeaturesColor = params.offer.extra?.theme?.mC2Color,
                footerText = footerText
            )
        }
    }

    /**
     * Accent colour from the offer theme's mH1Color; null when the offer has no extra or no theme.
     */
    private val PrileLorParams.v4H1Color: Int?
        get() = offer.extra?.theme?.mH1Color

    /**
     * Read-only view of _events that the screen observes for navigation.
     */
    val events: LiveData<Event<NavigationEvent>>
        get() = _events
    private val _events = MutableLiveData<Event<NavigationEvent>>()

    /**
     * Disposing ends the state subscription, so no further effects are processed.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
    }

    /**
     * Quits with isValidate true from any state past NotInitialized, Loading and Error included,
     * and does nothing before the first real state. It sets value directly, so LiveData requires
     * this call on the main thread.
     */
    fun onValidateClickListener() {
        state.value.let {
            if (it is Initialized) {
                _events.value = Event(
                    NavigationEvent.Quit(
                        PremiumQuitRequest(
                            isSuccess = false,
                            isValidate = true,
                            offer = it.params.offer
                        )
                    )
                )
            }
        }
    }

    /**
     * Keeps the in-app purchase SKU as an orphan purchase so its check can be retried. This
     * happens only for InAppBilling receipts and only when the monetization model is not PREMIUM;
     * other receipt types leave storage untouched.
     */
    private fun savePendingOfferIfNeeded(params: PrileLorParams) {
        val receiptModel = params.receiptModel
        if (receiptModel is PremiumReceiptModel.InAppBilling
        ) {
            val monetizationModel = monetizationModelProvider.getMonetizationModel()
            if (monetizationModel != MonetizationModel.PREMIUM) {
                saveOrphanPurchaseUseCase.orphanPurchaseStorage.saveOrphanPurchase(receiptModel.inAppPurchase.sku)
            }
        }
    }

    /**
     * Header for logged-in and logged-out states. It takes the conflict title in conflict mode,
     * otherwise the offer's welcome message or the default title, plus logo and poster from the
     * offer extra.
     */
    private fun PrileLorParams.toHeaderInfo(isConflict: Boolean): HeaderInfo {
        return HeaderInfo(
            logoPath = offer.extra?.logoPath,
            title = if (isConflict) {
                resourceManager.getHeaderConflictTitle()
            } else {
                offer.extra?.unlockedWelcomeMessage
                    ?: resourceManager.getHeaderTitle()
            },
            posterKey = offer.extra?.posterKey
        )
    }
}
