/*
 * Looks up an existing store purchase for one SKU when the Single is subscribed. It queries the
 * owner's billing client for purchases of the given type and emits the first one whose c()
 * contains the SKU. A failed query, a null list or no match each end in a StoreBillingException.
 */
package billing;

import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import fr.m6.m6replay.billing.domain.model.StoreBillingException;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import java.util.List;
import app.utils.AppUtils;

public final class QueryPurchaseAction implements SingleOnSubscribe {

    public final BillingManager owner;
    public final String type;
    public final String sku;

    public QueryPurchaseAction(BillingManager owner, String type, String sku) {
        this.owner = owner;
        this.type = type;
        this.sku = sku;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        BillingManager owner = this.owner;
        String type = this.type;
        String sku = this.sku;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(type, "$type");
        Intrinsics.checkNotNullParameter(sku, "$sku");
        BillingClient billingClient = owner.billingClient;
        // The owner's billing client must be set before subscribing; if it is not, this throws and
        // no query runs.
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // The query runs synchronously on the subscribing thread.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(type);
        Intrinsics.checkNotNullExpressionValue(purchasesResult, "billingClient.queryPurchases(type)");

        BillingResult billingResult = purchasesResult.b;
        Intrinsics.checkNotNullExpressionValue(billingResult, "purchasesResult.billingResult");

        List<Purchase> purchases = purchasesResult.a;

        // A response code other than 0 skips the search and goes straight to the error.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            Purchase purchase = null;
            // first purchase that contains the requested SKU
            for (Object element : purchases) {
                if (((Purchase) element).c().contains(sku)) {
                    purchase = (Purchase) element;
                    break;
                }
            }
            if (purchase != null) {
                emitter.onSuccess(purchase);
                return;
            }
        }

        // This is also reached with code 0 when nothing matched, so the exception then wraps a
        // success result.
        StoreBillingException error = new StoreBillingException(AppUtils.toBillingResult(billingResult));
        emitter.onError(error);
    }
}
