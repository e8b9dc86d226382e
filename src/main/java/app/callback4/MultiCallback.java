/*
 * Adapts callbacks from the Play Billing library, RxJava sources and app interfaces onto one
 * object whose shared target each method casts to the type it serves: a subscriptions repository,
 * an orphan-purchase use case, a SingleEmitter, a password view model, an authentication
 * repository or a PurchaseFlow. The constructor stores target and kind, and each callback reads
 * target on every call. Billing responses resolve RxJava emitters. A purchases query settles the
 * stored SingleEmitter. A purchase update settles the emitter held in the PurchaseFlow's pending
 * purchase, directly for immediate purchases or through a purchase-history query for deferred
 * ones.
 */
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




import app.callback2.CallbackForwarder;

import fr.m6.m6replay.billing.domain.model.StoreBillingException;
import fr.m6.m6replay.common.exception.UserNotLoggedException;
import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.premium.domain.offer.model.Extra;
import fr.m6.m6replay.feature.premium.domain.offer.model.Price;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.GetOrphanPurchaseUseCase;
import fr.m6.m6replay.feature.settings.updatepassword.presentation.UpdatePasswordViewModel;
import fr.m6.m6replay.widget.ClipSeekBar;

import app.function.ThrowingBiConsumer;
import app.function.ThrowingBiFunction;
import app.function.ThrowingQuadFunction;




import premium.FeatureFormatter;
import premium.PremiumTexts;


import kotlin.jvm.internal.Intrinsics;



import io.reactivex.rxjava3.core.SingleEmitter;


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

public final class MultiCallback implements PurchasesUpdatedListener, PurchasesResponseListener, io.reactivex.rxjava3.core.ObservableOnSubscribe, ThrowingBiConsumer, io.reactivex.rxjava3.core.MaybeOnSubscribe, ThrowingQuadFunction, ClipSeekBar.OnChapterClickListener {
    // selects which event invoke() dispatches
    public final int kind;
    /**
     * Cast anew in each callback to the type that callback needs; a target of another type makes
     * that callback throw ClassCastException.
     */
    public final Object target;

    @Override
    public final void accept(Object obj, Object obj2) {
        SubscriptionWithStoreInfoRepositoryImpl repository = (SubscriptionWithStoreInfoRepositoryImpl) this.target;
        Pair pair = (Pair) obj;
        Throwable throwable = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        Intrinsics.checkNotNullParameter(pair, "pair");
        // The pair's first and second lists are passed in that order; a null pair fails the check
        // above before any update.
        repository.updateSubscriptions((List) pair.getFirst(), (List) pair.getSecond());
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.MaybeEmitter emitter) {
        GetOrphanPurchaseUseCase useCase = (GetOrphanPurchaseUseCase) this.target;
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        String purchaseToken = useCase.getOrphanPurchaseStorage().getOrphanPurchase();
        // A stored token is emitted once as the Maybe's value; with none stored the Maybe
        // completes empty, so subscribers see no value and no error.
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
            // Both failure cases, including code zero with a null list, carry the result converted
            // by AppUtils.toBillingResponse.
            emitter.onError(new StoreBillingException(AppUtils.INSTANCE.toBillingResponse(billingResult)));
        } else {
            emitter.onSuccess(list);
        }
    }

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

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
        // True only when all four hold: the current and confirmation strings are non-empty, the
        // new password is valid, and it is not the same as the old one. Example: "abc", true,
        // "abc", false gives true; "", true, "abc", false gives false on the empty current
        // password.
        return Boolean.valueOf(currentPasswordData.length() > 0 && newPasswordValid && confirmationPasswordData.length() > 0 && !isSameAsOldPassword);
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.ObservableEmitter emitter) {
        AuthenticationRepository repository = (AuthenticationRepository) this.target;
        Intrinsics.checkNotNullParameter(repository, "this$0");
        AuthenticationInfo info = repository.getUserInfo();
        io.reactivex.rxjava3.core.ObservableEmitter observableEmitter = emitter;
        // The current info is pushed before the listener is added, so each subscriber starts with
        // one value even if no change ever follows.
        observableEmitter.onNext(info);
        AuthenticationActionImpl listener = new AuthenticationActionImpl(observableEmitter, repository);
        repository.addListener(listener);
        // The disposable is built from the same repository and listener, tying that registration
        // to this subscription's lifetime.
        observableEmitter.setDisposable(new AuthenticationTask(repository, listener));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        PurchaseFlow purchaseFlow = (PurchaseFlow) this.target;
        Intrinsics.checkNotNullParameter(purchaseFlow, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        PurchaseFlow.PendingPurchaseData pendingPurchase = purchaseFlow.getPendingPurchase();
        // With no pending purchase the update is ignored, whatever its code or list.
        if (pendingPurchase != null) {
            SkuDetails skuDetails = pendingPurchase.getSkuDetails();
            boolean waitingForDeferredPurchase = pendingPurchase.isDeferred();
            SingleEmitter<Pair<SkuDetails, PurchaseFlow.PurchaseResult>> emitter = pendingPurchase.getEmitter();
            // Any non-zero billingResult.getResponseCode() ends the pending purchase with an error, whatever the
            // list holds.
            if (billingResult.getResponseCode() != 0) {
                // Pending data is cleared before each emitter call, so a later update finds
                // nothing pending and cannot settle the same purchase again.
                purchaseFlow.setPendingPurchase(null);
                emitter.onError(new StoreBillingException(AppUtils.INSTANCE.toBillingResponse(billingResult)));
            } else if (waitingForDeferredPurchase) {
                purchaseFlow.setPendingPurchase(null);
                String skuType = skuDetails.getType();
                Intrinsics.checkNotNullExpressionValue(skuType, "skuDetails.type");
                String sku = skuDetails.getSku();
                Intrinsics.checkNotNullExpressionValue(sku, "skuDetails.sku");
                // The continuation holds the emitter and skuDetails, so this purchase's result now
                // comes from the history query rather than from this update.
                HistoryRecordContinuation query = new HistoryRecordContinuation(emitter, skuDetails);
                com.android.billingclient.api.BillingClient billingClient = purchaseFlow.billingClient;
                if (billingClient != null) {
                    CallbackForwarder historyListener = new CallbackForwarder(query, sku);
                    // A disconnected client answers the listener at once with an error result and
                    // no list.
                    billingClient.queryPurchaseHistoryAsync(skuType, historyListener::onPurchaseHistoryResult);
                } else {
                    // An unset billingClient makes this callback throw an uninitialized-property
                    // exception.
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
                    // Example: purchases with skus [a] and [b, c] and a pending sku c select the
                    // second purchase; with sku d the loop ends with next null.
                    if (((Purchase) next).getSkus().contains(skuDetails.getSku())) {
                        break;
                    }
                }
                Purchase purchase = (Purchase) next;
                if (purchase != null) {
                    purchaseFlow.setPendingPurchase(null);
                    // The result pairs the pending skuDetails with a Purchased wrapper around the
                    // matched purchase.
                    emitter.onSuccess(new Pair<>(skuDetails, new PurchaseFlow.PurchaseResult.Purchased(purchase)));
                }
            }
        }
    }
}
