package app.callback4;

import app.authentication.model.AuthenticationInfo;

import app.premium.subscription.AuthenticationActionImpl;
import app.premium.subscription.AuthenticationRepository;
import app.premium.subscription.AuthenticationTask;

import app.billing.HistoryRecordContinuation;
import app.billing.PurchaseFlow;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.PurchasesResponseListener;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;



import formatting.SpannableFormatter;

import app.callback2.CallbackForwarder;

import fr.m6.m6replay.billing.domain.model.StoreBillingException;
import fr.m6.m6replay.common.exception.UserNotLoggedException;
import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.premium.domain.offer.model.Extra;
import fr.m6.m6replay.feature.premium.domain.offer.model.Price;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase.Result;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.GetOrphanPurchaseUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPriceAndPeriodUseCase;
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SubscriptionsViewModel;
import fr.m6.m6replay.feature.settings.updatepassword.presentation.UpdatePasswordViewModel;
import fr.m6.m6replay.widget.ClipSeekBar;

import app.function.ThrowingBiConsumer;
import app.function.ThrowingBiFunction;
import app.function.ThrowingQuadFunction;




import premium.FeatureFormatter;
import premium.PremiumTexts;


import kotlin.jvm.internal.Intrinsics;



import io.reactivex.rxjava3.core.SingleEmitter;

import app.settings.subscriptions.SubscriptionItemModel;

import kotlin.Pair;

import app.utils.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One object serves many callback interfaces. Each method casts target to the type it needs, so an
 * instance only works for the interface whose target type it was built with. Any other use fails
 * with ClassCastException when called.
 */
public final class MultiCallback implements PurchasesUpdatedListener, PurchasesResponseListener, io.reactivex.rxjava3.core.ObservableOnSubscribe, ThrowingBiConsumer, io.reactivex.rxjava3.core.MaybeOnSubscribe, ThrowingBiFunction, ThrowingQuadFunction, ClipSeekBar.OnChapterClickListener {
    // selects which event invoke() dispatches
    public final int kind;
    /**
     * Receiver the callbacks act on. Its runtime type is fixed by which callback the instance is
     * handed out as.
     */
    public final Object target;

    /**
     * Replaces the repository's subscriptions with the pair's two lists, first then second. A null
     * pair fails the check before anything is updated.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        SubscriptionWithStoreInfoRepositoryImpl repository = (SubscriptionWithStoreInfoRepositoryImpl) this.target;
        Pair pair = (Pair) obj;
        Throwable throwable = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(pair, "pair");
        repository.updateSubscriptions((List) pair.getFirst(), (List) pair.getSecond());
    }

    /**
     * Signals the stored purchase token as a value, or completes empty when none is stored.
     * Exactly one of the two happens per subscription.
     */
    @Override
    public final void subscribe(io.reactivex.rxjava3.core.MaybeEmitter emitter) {
        GetOrphanPurchaseUseCase useCase = (GetOrphanPurchaseUseCase) this.target;
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        String purchaseToken = useCase.orphanPurchaseStorage.getPurchaseToken();
        if (purchaseToken != null) {
            emitter.onSuccess(purchaseToken);
        } else {
            emitter.onComplete();
        }
    }

    /**
     * Success needs both a zero billingResult.getResponseCode() and a non-null list. A zero code with an empty
     * list still succeeds with that empty list.
     */
    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        SingleEmitter emitter = (SingleEmitter) this.target;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() != 0 || list == null) {
            emitter.onError(new StoreBillingException(AppUtils.INSTANCE.toBillingResponse(billingResult)));
        } else {
            emitter.onSuccess(list);
        }
    }

    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * True only when the current and confirmation fields are non-empty, the new password is valid
     * and it differs from the old one. For example ("abc", true, "", false) gives false because
     * confirmation is empty.
     */
    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        UpdatePasswordViewModel viewModel = (UpdatePasswordViewModel) this.target;
        String currentPasswordData = (String) obj;
        boolean newPasswordValid = ((Boolean) obj2).booleanValue();
        String confirmationPasswordData = (String) obj3;
        boolean isSameAsOldPassword = ((Boolean) obj4).booleanValue();
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(currentPasswordData, "currentPassword");
        Intrinsics.checkNotNullParameter(confirmationPasswordData, "confirmPassword");
        return Boolean.valueOf(currentPasswordData.length() > 0 && newPasswordValid && confirmationPasswordData.length() > 0 && !isSameAsOldPassword);
    }

    /**
     * Maps the UI state to an offers state: Loading to Loading, content to item models sorted into
     * one of three layouts, and an error to a message.
     */
    @Override
    public final Object apply2(Object obj, Object obj2) {
        SubscriptionsViewModel viewModel = (SubscriptionsViewModel) this.target;
        SubscriptionsViewModel.OffersState previousViewState = (SubscriptionsViewModel.OffersState) obj;
        SubscriptionsViewModel.UiState uiState = (SubscriptionsViewModel.UiState) obj2;
        Objects.requireNonNull(viewModel);
        SubscriptionsViewModel.OffersState offersState;
        if (uiState instanceof SubscriptionsViewModel.UiState.Loading) {
            SubscriptionsViewModel.UiState.Loading loading = (SubscriptionsViewModel.UiState.Loading) uiState;
            offersState = SubscriptionsViewModel.OffersState.Loading.INSTANCE;
        } else if (uiState instanceof SubscriptionsViewModel.UiState.Content2) {
            SubscriptionsViewModel.UiState.Content2 content = (SubscriptionsViewModel.UiState.Content2) uiState;
            List<Result.ResultItem> items = content.result.items;
            // Only affects the initial allocation; the list's contents and order follow items.
            int capacity = CollectionsKt.collectionSizeOrDefault(items, 10);
            ArrayList<SubscriptionItemModel> arrayList = new ArrayList<>(capacity);
            for (Result.ResultItem resultItem : items) {
                // Only Subscribed items count as subscribed; every other item, Subscribable
                // included, is Unsubscribed.
                SubscriptionItemModel.ModelType modelType = resultItem instanceof Result.ResultItem.Subscribed
                        ? SubscriptionItemModel.ModelType.Subscribed.INSTANCE
                        : SubscriptionItemModel.ModelType.Unsubscribed.INSTANCE;
                String title = resultItem.getSubscribableOffer().title;
                String hint = resultItem.getSubscribableOffer().hint;
                Price price = resultItem.getPrice();
                String priceText;
                if (price != null) {
                    String period;
                    if (resultItem instanceof Result.ResultItem.Subscribed) {
                        // Free-coupon subscriptions drop the period, so their price text has no
                        // period. Other subscriptions and subscribable offers keep price.period.
                        period = ((Result.ResultItem.Subscribed) resultItem).subscription.subscriptionMethod instanceof Subscription.SubscriptionMethod.FreeCoupon
                                ? null : price.getPeriod();
                    } else if (resultItem instanceof Result.ResultItem.Subscribable) {
                        period = price.getPeriod();
                    } else {
                        // ResultItem is treated as only Subscribed or Subscribable. A new subtype
                        // makes this and every branch below throw until it is handled.
                        throw new NoWhenBranchMatchedException();
                    }
                    FormatPriceAndPeriodUseCase formatUseCase = viewModel.formatPriceAndPeriodUseCase;
                    BigDecimal amount = price.getPrice();
                    String currency = price.getCurrency();
                    // A new Price keeps amount and currency and differs only in the chosen period.
                    priceText = formatUseCase.formatPrice(new Price(amount, currency, period));
                } else {
                    priceText = null;
                }
                // Features are joined one per line.
                String features = CollectionsKt.joinToString(resultItem.getSubscribableOffer().features, "\n", "", "", -1, "...", FeatureFormatter.INSTANCE);
                boolean subscribed = resultItem instanceof Result.ResultItem.Subscribed;
                SubscriptionItemModel.Action2 primaryAction;
                if (subscribed) {
                    Result.ResultItem.Subscribed subscribedItem = (Result.ResultItem.Subscribed) resultItem;
                    Subscription subscription = subscribedItem.subscription;
                    Intrinsics.checkNotNullParameter(subscription, "<this>");
                    Subscription.SubscriptionMethod subscriptionMethod = subscription.getSubscriptionMethod();
                    Subscription.SubscriptionMethod.PlayStore playStore;
                    if (subscriptionMethod instanceof Subscription.SubscriptionMethod.PlayStore) {
                        playStore = (Subscription.SubscriptionMethod.PlayStore) subscriptionMethod;
                    } else {
                        playStore = null;
                    }
                    // CHANGE is offered only for Play Store subscriptions whose upgradable is set.
                    // Every other subscribed item gets no primary action.
                    if ((playStore != null ? playStore.getUpgradable() : null) != null) {
                        String code = subscribedItem.offer.code;
                        SubscriptionItemModel.Action2.ActionType actionType = SubscriptionItemModel.Action2.ActionType.CHANGE;
                        String label = viewModel.subscriptionsResourceManager.getErrorMessage();
                        primaryAction = new SubscriptionItemModel.Action2(code, actionType, label);
                    } else {
                        primaryAction = null;
                    }
                } else {
                    if (!(resultItem instanceof Result.ResultItem.Subscribable)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Subscribable offers always get SUBSCRIBE as their primary action.
                    String code = ((Result.ResultItem.Subscribable) resultItem).offer.code;
                    SubscriptionItemModel.Action2.ActionType actionType = SubscriptionItemModel.Action2.ActionType.SUBSCRIBE;
                    String label = viewModel.subscriptionsResourceManager.getSummary();
                    primaryAction = new SubscriptionItemModel.Action2(code, actionType, label);
                }
                SubscriptionItemModel.Action2 secondaryAction;
                if (subscribed) {
                    Result.ResultItem.Subscribed subscribedItem = (Result.ResultItem.Subscribed) resultItem;
                    // Cancelable gives CANCEL, Restorable gives RESTORE, anything else gives none.
                    // Subscribable offers never get a secondary action.
                    Subscription.Editable editable = SpannableFormatter.getEditable(subscribedItem.subscription);
                    if (editable instanceof Subscription.Editable.Cancelable) {
                        String code = subscribedItem.offer.code;
                        SubscriptionItemModel.Action2.ActionType actionType = SubscriptionItemModel.Action2.ActionType.CANCEL;
                        String label = viewModel.subscriptionsResourceManager.getHeader();
                        secondaryAction = new SubscriptionItemModel.Action2(code, actionType, label);
                    } else if (editable instanceof Subscription.Editable.Restorable) {
                        String code = subscribedItem.offer.code;
                        SubscriptionItemModel.Action2.ActionType actionType = SubscriptionItemModel.Action2.ActionType.RESTORE;
                        String label = viewModel.subscriptionsResourceManager.getDescription();
                        secondaryAction = new SubscriptionItemModel.Action2(code, actionType, label);
                    } else {
                        secondaryAction = null;
                    }
                } else {
                    if (!(resultItem instanceof Result.ResultItem.Subscribable)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    secondaryAction = null;
                }
                Extra extra = resultItem.getSubscribableOffer().extra;
                String logoPath = extra != null ? extra.getLogoPath() : null;
                CharSequence description;
                if (subscribed) {
                    Subscription subscription = ((Result.ResultItem.Subscribed) resultItem).subscription;
                    Subscription.SubscriptionMethod subscriptionMethod = subscription.getSubscriptionMethod();
                    // Each rule assigns description and leaves the block, so the first match wins.
                    // For Play Store the order is restore date, then downgrade, then trial alone.
                    resolve: {
                        if (subscriptionMethod instanceof Subscription.SubscriptionMethod.FreeCoupon) {
                            Number couponEnd = ((Subscription.SubscriptionMethod.FreeCoupon) subscriptionMethod).getEndDate();
                            // A coupon without an end date has no description.
                            if (couponEnd != null) {
                                long longValue = couponEnd.longValue();
                                PremiumTexts texts = viewModel.subscriptionsResourceManager;
                                String format = viewModel.dateFormat.format(Long.valueOf(longValue));
                                Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(it)");
                                description = texts.formatFeature(format);
                            } else {
                                description = null;
                            }
                        } else if (subscriptionMethod instanceof Subscription.SubscriptionMethod.PlayStore) {
                            Subscription.SubscriptionMethod.PlayStore playStore = (Subscription.SubscriptionMethod.PlayStore) subscriptionMethod;
                            Subscription.FreeTrial freeTrial = subscription.getFreeTrial();
                            Subscription.Editable editable = playStore.getEditable();
                            Subscription.Downgraded downgraded = playStore.getDowngraded();
                            // A Restorable with a null restore date falls through to the downgrade
                            // and trial checks.
                            if (editable instanceof Subscription.Editable.Restorable) {
                                Subscription.Editable.Restorable restorable = (Subscription.Editable.Restorable) editable;
                                Long restoreDate = restorable.getRestoreDate();
                                if (restoreDate != null) {
                                    // With a trial the text carries both the trial date and the
                                    // restore date; without one it carries only the restore date.
                                    if (freeTrial != null) {
                                        PremiumTexts texts = viewModel.subscriptionsResourceManager;
                                        String trialEnd = viewModel.dateFormat.format(Long.valueOf(freeTrial.getEndDate()));
                                        Intrinsics.checkNotNullExpressionValue(trialEnd, "dateFormat.format(freeTrial.endDate)");
                                        String cancelEnd = viewModel.dateFormat.format(restorable.getRestoreDate());
                                        Intrinsics.checkNotNullExpressionValue(cancelEnd, "dateFormat.format(endDateCancel)");
                                        description = texts.formatPrice(trialEnd, cancelEnd);
                                        break resolve;
                                    }
                                    PremiumTexts texts = viewModel.subscriptionsResourceManager;
                                    String cancelEnd = viewModel.dateFormat.format(restoreDate);
                                    Intrinsics.checkNotNullExpressionValue(cancelEnd, "dateFormat.format(endDateCancel)");
                                    description = texts.formatName(cancelEnd);
                                    break resolve;
                                }
                            }
                            // A downgrade text always carries the new offer's title and start
                            // date, plus the trial date when a trial exists.
                            if (downgraded != null) {
                                if (freeTrial != null) {
                                    PremiumTexts texts = viewModel.subscriptionsResourceManager;
                                    String trialEnd = viewModel.dateFormat.format(Long.valueOf(freeTrial.getEndDate()));
                                    Intrinsics.checkNotNullExpressionValue(trialEnd, "dateFormat.format(freeTrial.endDate)");
                                    String offerTitle = downgraded.getDowngradeOfferTitle();
                                    String startDate = viewModel.dateFormat.format(Long.valueOf(downgraded.getStartDate()));
                                    Intrinsics.checkNotNullExpressionValue(startDate, "dateFormat.format(startDate)");
                                    description = texts.formatOffer(trialEnd, offerTitle, startDate);
                                } else {
                                    PremiumTexts texts = viewModel.subscriptionsResourceManager;
                                    String offerTitle = downgraded.getDowngradeOfferTitle();
                                    String startDate = viewModel.dateFormat.format(Long.valueOf(downgraded.getStartDate()));
                                    Intrinsics.checkNotNullExpressionValue(startDate, "dateFormat.format(startDate)");
                                    description = texts.formatDiscount(offerTitle, startDate);
                                }
                            } else if (freeTrial != null) {
                                PremiumTexts texts = viewModel.subscriptionsResourceManager;
                                String trialEnd = viewModel.dateFormat.format(Long.valueOf(freeTrial.getEndDate()));
                                Intrinsics.checkNotNullExpressionValue(trialEnd, "dateFormat.format(it.endDate)");
                                description = texts.formatLabel(trialEnd);
                            } else {
                                description = null;
                            }
                        } else {
                            // Every other method (no method, partner, unknown) can only show trial
                            // text.
                            Subscription.FreeTrial freeTrial = subscription.getFreeTrial();
                            if (freeTrial != null) {
                                PremiumTexts texts = viewModel.subscriptionsResourceManager;
                                String trialEnd = viewModel.dateFormat.format(Long.valueOf(freeTrial.getEndDate()));
                                Intrinsics.checkNotNullExpressionValue(trialEnd, "dateFormat.format(\n     \u2026ate\n                    )");
                                description = texts.formatLabel(trialEnd);
                            } else {
                                description = null;
                            }
                        }
                    }
                } else {
                    // Unsubscribed items never have a description.
                    description = null;
                }
                String statusText;
                if (subscribed) {
                    Result.ResultItem.Subscribed subscribedItem = (Result.ResultItem.Subscribed) resultItem;
                    // Any subscription with an editable state gets no status text. Only
                    // non-editable ones are labelled by method.
                    if (SpannableFormatter.getEditable(subscribedItem.subscription) != null) {
                        statusText = null;
                    } else {
                        Subscription.SubscriptionMethod subscriptionMethod = subscribedItem.subscription.subscriptionMethod;
                        if (subscriptionMethod instanceof Subscription.SubscriptionMethod.PlayStore) {
                            statusText = viewModel.subscriptionsResourceManager.getLegalText();
                        } else if (subscriptionMethod instanceof Subscription.SubscriptionMethod.NoMethod) {
                            statusText = viewModel.subscriptionsResourceManager.getDefaultText();
                        } else if (subscriptionMethod instanceof Subscription.SubscriptionMethod.Partner) {
                            statusText = viewModel.subscriptionsResourceManager.getLocalizedText(((Subscription.SubscriptionMethod.Partner) subscriptionMethod).getPartnerCode());
                        } else if (subscriptionMethod instanceof Subscription.SubscriptionMethod.FreeCoupon) {
                            // Free coupons call refresh() and get an empty string, which stays
                            // distinct from the null used elsewhere.
                            viewModel.subscriptionsResourceManager.refresh();
                            statusText = "";
                        } else {
                            if (!(subscriptionMethod instanceof Subscription.SubscriptionMethod.UnknownMethod)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            statusText = viewModel.subscriptionsResourceManager.getButtonText();
                        }
                    }
                } else {
                    statusText = null;
                }
                arrayList.add(new SubscriptionItemModel(modelType, title, hint, priceText, features, description, primaryAction, secondaryAction, statusText, logoPath));
            }
            // Filtering keeps the original order. Both counts feed only the layout choice below;
            // the full list is what gets shown.
            ArrayList arrayList2 = new ArrayList();
            for (Object object : arrayList) {
                if (((SubscriptionItemModel) object).type instanceof SubscriptionItemModel.ModelType.Subscribed) {
                    arrayList2.add(object);
                }
            }
            ArrayList arrayList3 = new ArrayList();
            for (Object object2 : arrayList) {
                if (((SubscriptionItemModel) object2).type instanceof SubscriptionItemModel.ModelType.Unsubscribed) {
                    arrayList3.add(object2);
                }
            }
            // An empty list gives NoOffer. A null reason falls back to subscriptionItem, the same
            // as mapped index 2.
            if (arrayList.isEmpty()) {
                GetCurrentSubscriptionsUseCase.Result.NoStoreBillingSubscribableOffersReason reason = content.result.noStoreBillingSubscribableOffersReason;
                int index;
                if (reason == null) {
                    index = -1;
                } else {
                    index = SubscriptionsViewModel.WhenMappings.$SwitchMap$fr$m6$m6replay$feature$premium$domain$subscription$usecase$GetCurrentSubscriptionsUseCase$Result$NoStoreBillingSubscribableOffersReason[reason.ordinal()];
                }
                SubscriptionItemModel noOfferItem;
                if (index != -1) {
                    if (index == 1) {
                        noOfferItem = viewModel.noSubscriptionItem;
                    } else {
                        if (index != 2) {
                            // Any mapped reason other than 1 or 2 throws, so a new reason value
                            // must be added here.
                            throw new NoWhenBranchMatchedException();
                        }
                        noOfferItem = viewModel.subscriptionItem;
                    }
                } else {
                    noOfferItem = viewModel.subscriptionItem;
                }
                boolean hasRetrievablePurchases = content.hasRetrievablePurchases;
                offersState = new SubscriptionsViewModel.OffersState.NoOffer(items, hasRetrievablePurchases, noOfferItem);
            } else if (arrayList2.size() == 1 && arrayList3.isEmpty()) {
                boolean hasRetrievablePurchases = content.hasRetrievablePurchases;
                SubscriptionItemModel single = (SubscriptionItemModel) CollectionsKt.single(arrayList2);
                offersState = new SubscriptionsViewModel.OffersState.SingleSubscribedOffer(items, hasRetrievablePurchases, single);
            } else {
                boolean hasRetrievablePurchases = content.hasRetrievablePurchases;
                offersState = new SubscriptionsViewModel.OffersState.SubscribedAndAvailableOffers(items, hasRetrievablePurchases, arrayList);
            }
        } else {
            // A UiState other than Loading, content or Error throws.
            if (!(uiState instanceof SubscriptionsViewModel.UiState.Error)) {
                throw new NoWhenBranchMatchedException();
            }
            Throwable it = ((SubscriptionsViewModel.UiState.Error) uiState).error;
            String message;
            // Billing failures get a message chosen by their result code. A logged-out user gets
            // its own text; any other error gets one generic text.
            if (it instanceof StoreBillingException) {
                message = viewModel.subscriptionsResourceManager.getPriceLabel(((StoreBillingException) it).getBillingResult().code);
            } else if (it instanceof UserNotLoggedException) {
                message = viewModel.subscriptionsResourceManager.getPeriod();
            } else {
                message = viewModel.subscriptionsResourceManager.getTitle();
            }
            offersState = new SubscriptionsViewModel.OffersState.Error(message);
        }
        return offersState;
    }

    /**
     * Emits the current user info at once, then registers a listener for later changes. Emitting
     * first means a subscriber always starts with the present value.
     */
    @Override
    public final void subscribe(io.reactivex.rxjava3.core.ObservableEmitter emitter) {
        AuthenticationRepository repository = (AuthenticationRepository) this.target;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        AuthenticationInfo info = repository.getUserInfo();
        io.reactivex.rxjava3.core.ObservableEmitter observableEmitter = emitter;
        observableEmitter.onNext(info);
        AuthenticationActionImpl listener = new AuthenticationActionImpl(observableEmitter, repository);
        repository.addListener(listener);
        // The disposal task gets the same repository and listener instances that were just
        // registered.
        observableEmitter.setDisposable(new AuthenticationTask(repository, listener));
    }

    /**
     * Does nothing when no purchase is pending. Each outcome that settles the emitter clears
     * pendingPurchase before signalling.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        PurchaseFlow purchaseFlow = (PurchaseFlow) this.target;
        Intrinsics.checkNotNullParameter(purchaseFlow, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        PurchaseFlow.PendingPurchaseData pendingPurchase = purchaseFlow.getPendingPurchase();
        if (pendingPurchase != null) {
            SkuDetails skuDetails = pendingPurchase.getSkuDetails();
            boolean waitingForDeferredPurchase = pendingPurchase.isDeferred();
            SingleEmitter<Pair<SkuDetails, PurchaseFlow.PurchaseResult>> emitter = pendingPurchase.getEmitter();
            // Any non-zero billingResult.getResponseCode() ends the pending purchase with an error, whatever the
            // list holds.
            if (billingResult.getResponseCode() != 0) {
                purchaseFlow.setPendingPurchase(null);
                emitter.onError(new StoreBillingException(AppUtils.INSTANCE.toBillingResponse(billingResult)));
            } else if (waitingForDeferredPurchase) {
                // A deferred purchase is cleared here and settled through the forwarder for this
                // sku, not from the list given.
                purchaseFlow.setPendingPurchase(null);
                String skuType = skuDetails.getType();
                Intrinsics.checkNotNullExpressionValue(skuType, "skuDetails.type");
                String sku = skuDetails.getSku();
                Intrinsics.checkNotNullExpressionValue(sku, "skuDetails.sku");
                HistoryRecordContinuation query = new HistoryRecordContinuation(emitter, skuDetails);
                com.android.billingclient.api.BillingClient billingClient = purchaseFlow.billingClient;
                if (billingClient != null) {
                    CallbackForwarder historyListener = new CallbackForwarder(query, sku);
                    // A disconnected client answers the listener at once with an error result and
                    // no list.
                    billingClient.queryPurchaseHistoryAsync(skuType, historyListener::onPurchaseHistoryResult);
                } else {
                    // This call throws, so the throw that follows only ends the branch for Java's
                    // flow analysis.
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            } else if (!waitingForDeferredPurchase && list != null) {
                // Picks the first purchase whose skus contain this sku.
                Iterator it = list.iterator();
                Object next;
                while (true) {
                    if (!it.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it.next();
                    if (((Purchase) next).getSkus().contains(skuDetails.getSku())) {
                        break;
                    }
                }
                Purchase purchase = (Purchase) next;
                // With no matching purchase, or a null list, pendingPurchase stays set, so a later
                // update can still settle it.
                if (purchase != null) {
                    purchaseFlow.setPendingPurchase(null);
                    emitter.onSuccess(new Pair<>(skuDetails, new PurchaseFlow.PurchaseResult.Purchased(purchase)));
                }
            }
        }
    }
}
