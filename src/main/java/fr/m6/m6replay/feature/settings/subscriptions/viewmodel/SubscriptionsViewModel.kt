/*
 * Builds the state of the subscriptions settings screen from two use cases and reports clicks as
 * one-off effects. Each Trigger2.Retry pushed into actionSubject runs the current-subscriptions
 * and retrievable-purchases use cases together, and respond folds their outcome into a UiState.
 * reduce then maps that UiState to an OffersState, which offersState exposes as LiveData;
 * toItemModel turns each item into a display model. Clicks on a subscribed item go through
 * onSubscriptionClicked, which sets an Event2 of Effect on uiState. The Rx subscription lives in
 * disposables until onCleared.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config3.FeatureFlags
import fr.m6.m6replay.viewmodel.Event as Event2
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.Price
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import java.util.Date
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetRetrievablePurchasesUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPriceAndPeriodUseCase
import java.text.DateFormat
import premium.PremiumTexts
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import app.settings.subscriptions.SettingsSubscriptionsModel as SubscriptionItemModel
import app.events.ShareCallback
import app.util5.observeToLiveData

class SubscriptionsViewModel(
    private val subscriptionsResourceManager: PremiumTexts,
    private val formatPriceAndPeriodUseCase: FormatPriceAndPeriodUseCase,
    private val getCurrentSubscriptionsUseCase: GetCurrentSubscriptionsUseCase,
    private val getRetrievablePurchasesUseCase: GetRetrievablePurchasesUseCase,
    private val onBoardingConfig: FeatureFlags,
    val taggingPlan: ShareCallback
) : ViewModel() {

    /**
     * Outcome of one load, which reduce turns into the OffersState the screen sees.
     */
    sealed class UiState {
        object Loading : UiState()
        data class Error(val throwable: Throwable) : UiState()
        data class Content(val subscriptionsResult: GetCurrentSubscriptionsUseCase.Result, val hasRetrievablePurchases: Boolean) : UiState()
    }

    sealed class OffersState {

        /**
         * Lets a caller reach the raw use-case items of any content state without checking which
         * state it is.
         */
        interface RawItemsHolder {
            val rawItems: List<GetCurrentSubscriptionsUseCase.Result.ResultItem>
        }
        object Loading : OffersState()
        object Idle: OffersState()

        data class Error(val message: String): OffersState()

        data class NoOffer(override val rawItems: List<GetCurrentSubscriptionsUseCase.Result.ResultItem>,
                           val canRetrieve: Boolean,
                            val noSubscriptionItem : SubscriptionItemModel
        ) : OffersState(), RawItemsHolder

        data class SubscribedAndAvailableOffers(override val rawItems: List<GetCurrentSubscriptionsUseCase.Result.ResultItem>,
                                                val canRetrieve: Boolean,
                                                val items: List<SubscriptionItemModel>) : OffersState(), RawItemsHolder

        data class SingleSubscribedOffer(override val rawItems: List<GetCurrentSubscriptionsUseCase.Result.ResultItem>,
                                         val canRetrieve: Boolean,
                                         val subscription : SubscriptionItemModel) :
            OffersState(), RawItemsHolder

    }

    sealed class Trigger2 {
        object Retry : Trigger2()
    }

    sealed class Effect {
        object Close : Effect()
        class ShowMessage(val message: String) : Effect()
        /**
         * tag is a fixed string, and placeholder and footer are null on every instance.
         */
        class ManageOtherGoogleAccount(val accountId: String, val title: String, val subtitle: String) : Effect() {
            val tag = "TAG_MANAGE_OTHER_GOOGLE_ACCOUNT"
            val placeholder: String? = null
            val footer: String? = null
        }

        class ShowOffers(val requestedOffers: InitialRequestedOffers) : Effect()
    }

    private val disposables = CompositeDisposable()

    /**
     * Nothing loads until a Trigger2.Retry is pushed here, and each push starts a new load. Loads
     * go through flatMapSingle, so overlapping Retries run at the same time and their results
     * arrive in completion order, not push order.
     */
    val actionSubject = PublishSubject.create<Trigger2>()

    /**
     * Despite its name it carries Effect events, not UiState; uiStateLiveData exposes it
     * read-only.
     */
    val uiState = MutableLiveData<Event2<Effect>>()
    /**
     * scan emits its seed first, so observers get Loading before any load ends. reduce ignores the
     * previous state and builds the new one from the latest result only. distinctUntilChanged
     * drops a state equal to the current one: two failed loads both give an Error holding
     * getTitle's text, which compare equal as data classes, so only the first reaches the
     * LiveData. reduce reads subscriptionItem and dateFormat, which are set later in construction;
     * this holds because nothing is pushed into actionSubject while the object is being built.
     */
    val offersState = actionSubject.flatMapSingle(::respond)
        .scan(OffersState.Loading, ::reduce).distinctUntilChanged().observeToLiveData(disposables, true)

    val uiStateLiveData: LiveData<Event2<Effect>> = uiState

    /**
     * Each Retry runs the use case again. Failures become UiState.Error instead of an error
     * signal, so a failed load does not end the stream and a later Retry still works.
     * hasRetrievablePurchases tells whether the store holds purchases the account lacks.
     */
    private fun respond(action: Trigger2) = when (action) {
        is Trigger2.Retry -> getCurrentSubscriptionsUseCase.execute(GetCurrentSubscriptionsUseCase.Param(true))
            .zipWith(getRetrievablePurchasesUseCase.execute(RequestedOffers.All)) { result, purchases -> UiState.Content(result, purchases.isNotEmpty()) as UiState }
            .onErrorReturn { UiState.Error(it) }
    }

    /**
     * An empty item list gives NoOffer with subscriptionItem as its display model. Any other list
     * gives SubscribedAndAvailableOffers with one model per item, in the same order. Both states
     * keep hasRetrievablePurchases as canRetrieve.
     */
    private fun reduce(state: OffersState, result: UiState): OffersState = when (result) {
        is UiState.Loading -> OffersState.Loading
        is UiState.Error -> OffersState.Error(subscriptionsResourceManager.getTitle())
        is UiState.Content -> if (result.subscriptionsResult.items.isEmpty()) {
            OffersState.NoOffer(result.subscriptionsResult.items, result.hasRetrievablePurchases, subscriptionItem)
        } else {
            // A non-empty result carries its raw items and an item model for each.
            OffersState.SubscribedAndAvailableOffers(result.subscriptionsResult.items, result.hasRetrievablePurchases, result.subscriptionsResult.items.map(::toItemModel))
        }
    }

    /**
     * A subscribed offer with its price, features, state and the actions its store allows, or an
     * offer the user can subscribe to, with its price and a subscribe action.
     */
    private fun toItemModel(item: GetCurrentSubscriptionsUseCase.Result.ResultItem): SubscriptionItemModel {
        val offer = item.subscribableOffer
        // Each feature becomes its own line: titles "HD" and "Offline" give "- HD\n- Offline". An
        // offer with no features gives an empty string.
        val features = offer.features.joinToString("\n") { "- ${it.title}" }
        return when (item) {
            is GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribable -> SubscriptionItemModel(
                SubscriptionItemModel.ModelType.Unsubscribed, offer.title, offer.label,
                item.price?.let(formatPriceAndPeriodUseCase::execute), features, null,
                SubscriptionItemModel.Action(offer.code, SubscriptionItemModel.Action.ActionType.SUBSCRIBE, subscriptionsResourceManager.getSummary()),
                null, null, null
            )
            is GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed -> {
                val subscription = item.subscription
                val method = subscription.subscriptionMethod
                // For any method other than PlayStore this is null, and so are editable,
                // downgraded, restoreDate and the change action below.
                val playStore = method as? Subscription.SubscriptionMethod.PlayStore
                val editable = playStore?.editable
                // A restore date exists only when the purchase is Restorable.
                val restoreDate = (editable as? Subscription.Editable.Restorable)?.restoreDate?.let(::formatDate)
                val trialEnd = subscription.freeTrial?.endDate?.let(::formatDate)
                val downgraded = playStore?.downgraded
                // A free coupon has no period: it is not renewed.
                val price = item.price?.let { if (method is Subscription.SubscriptionMethod.FreeCoupon) Price(it.price, it.currency, null) else it }
                // The coupon's end, or the free trial, cancellation and downgrade to come.
                val state = when {
                    // The order of branches decides which text wins. A coupon always takes its own
                    // branch, and a coupon with a null endDate yields no state text. A trial end
                    // with both a restore date and a downgrade uses formatPrice, so the downgrade
                    // is not shown.
                    method is Subscription.SubscriptionMethod.FreeCoupon -> method.endDate?.let { subscriptionsResourceManager.formatFeature(formatDate(it)) }
                    trialEnd != null && restoreDate != null -> subscriptionsResourceManager.formatPrice(trialEnd, restoreDate)
                    trialEnd != null && downgraded != null -> subscriptionsResourceManager.formatOffer(trialEnd, downgraded.downgradeOfferTitle, formatDate(downgraded.startDate))
                    trialEnd != null -> subscriptionsResourceManager.formatLabel(trialEnd)
                    restoreDate != null -> subscriptionsResourceManager.formatName(restoreDate)
                    downgraded != null -> subscriptionsResourceManager.formatDiscount(downgraded.downgradeOfferTitle, formatDate(downgraded.startDate))
                    else -> null
                }
                // A change action appears only when upgradable is present and its available flag
                // is true.
                val change = playStore?.upgradable?.takeIf { it.available }?.let {
                    SubscriptionItemModel.Action(offer.code, SubscriptionItemModel.Action.ActionType.CHANGE, subscriptionsResourceManager.getErrorMessage())
                }
                // A Cancelable purchase gets a cancel action and a Restorable one a restore
                // action; any other value, null included, gets none.
                val edit = when (editable) {
                    is Subscription.Editable.Cancelable -> SubscriptionItemModel.Action(offer.code, SubscriptionItemModel.Action.ActionType.CANCEL, subscriptionsResourceManager.getHeader())
                    is Subscription.Editable.Restorable -> SubscriptionItemModel.Action(offer.code, SubscriptionItemModel.Action.ActionType.RESTORE, subscriptionsResourceManager.getDescription())
                    else -> null
                }
                // Where the subscription can't be managed here, which store manages it.
                val message = if (editable != null) null else when (method) {
                    is Subscription.SubscriptionMethod.PlayStore -> subscriptionsResourceManager.getLegalText()
                    is Subscription.SubscriptionMethod.Partner -> subscriptionsResourceManager.getLocalizedText(method.partnerCode)
                    else -> subscriptionsResourceManager.getButtonText()
                }
                SubscriptionItemModel(
                    SubscriptionItemModel.ModelType.Subscribed, offer.title, offer.label,
                    price?.let(formatPriceAndPeriodUseCase::execute), features, state, change, edit, message, null
                )
            }
        }
    }

    /**
     * millis is read as epoch milliseconds. The output uses the short date style of the locale and
     * time zone captured when dateFormat was created, so the same value can read differently on
     * two devices.
     */
    private fun formatDate(millis: Long): String = dateFormat.format(Date(millis))

    /**
     * Only a PlayStore purchase with a non-null editable has an effect; other methods and a null
     * editable do nothing. If canEdit is false, the effect is ManageOtherGoogleAccount with
     * editable.name as accountId, getFootnote as title and getSubtitle as subtitle. Otherwise the
     * effect is ShowMessage with editable.name. Because it sets uiState's value, replacing the
     * previous one, it must run on the main thread.
     */
    fun onSubscriptionClicked(item: GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed) {
        when (val subscriptionMethod = item.subscription.subscriptionMethod) {
            is Subscription.SubscriptionMethod.PlayStore -> {
                val editable = subscriptionMethod.editable
                if (editable != null) {
                    if (!editable.canEdit) {
                        // The purchase belongs to another Google Play account and can't be edited here.
                        uiState.value = Event2(Effect.ManageOtherGoogleAccount(editable.name, subscriptionsResourceManager.getFootnote(), subscriptionsResourceManager.getSubtitle()))
                    } else {
                        uiState.value = Event2(Effect.ShowMessage(editable.name))
                    }
                }

            }
            else -> {
            }
        }
    }

    /**
     * Built once per view model, so a locale change after construction does not reach the
     * formatted dates.
     */
    val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
    /**
     * Model shown in NoOffer: a Free model with getCurrency as title and getLink in the features
     * slot. Its change slot holds a subscribe action with an empty offer code, and getBadge is its
     * message.
     */
    val subscriptionItem: SubscriptionItemModel
    /**
     * The same Free model as subscriptionItem, but with no action and no message.
     */
    val noSubscriptionItem :SubscriptionItemModel

    /**
     * Disposing ends the subscription behind offersState, so no state arrives after the view model
     * is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * This block runs after every property initializer above it, offersState included. reduce must
     * therefore not run before both models are assigned here.
     */
    init {
        subscriptionItem = SubscriptionItemModel(
            SubscriptionItemModel.ModelType.Free,
            subscriptionsResourceManager.getCurrency(),
            null,
            null,
            subscriptionsResourceManager.getLink(),
            null,
            SubscriptionItemModel.Action(
                "",
                SubscriptionItemModel.Action.ActionType.SUBSCRIBE,
                subscriptionsResourceManager.getSummary(),
            ),
            null,
            subscriptionsResourceManager.getBadge(),
            null,
        )
        noSubscriptionItem = SubscriptionItemModel(
            SubscriptionItemModel.ModelType.Free,
            subscriptionsResourceManager.getCurrency(),
            null,
            null,
            subscriptionsResourceManager.getLink(),
            null,
            null,
            null,
            null,
            null,
        )
    }
}
