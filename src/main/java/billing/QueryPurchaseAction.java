package billing;

import ac.e_2;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import fr.m6.m6replay.billing.domain.model.StoreBillingException;
import g10.u_2;
import g10.w_2;
import java.util.List;
import app.utils.AppUtils;

/**
 * Looks up a current purchase of the given type that includes the given SKU and emits it, or emits
 * a StoreBillingException.
 */
public final class QueryPurchaseAction implements w_2 {

    public final BillingManager owner;
    public final String type;
    public final String sku;

    public QueryPurchaseAction(BillingManager owner, String type, String sku) {
        this.owner = owner;
        this.type = type;
        this.sku = sku;
    }

    @Override
    public final void b(u_2 emitter) {
        BillingManager owner = this.owner;
        String type = this.type;
        String sku = this.sku;
        e_2.e(owner, "this$0");
        e_2.e(type, "$type");
        e_2.e(sku, "$sku");
        BillingClient billingClient = owner.billingClient;
        // The query needs the owner's client; when it is unset this throws instead of querying.
        if (billingClient == null) {
            e_2.m("billingClient");
            throw null;
        }
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(type);
        e_2.d(purchasesResult, "billingClient.queryPurchases(type)");

        BillingResult billingResult = purchasesResult.b;
        e_2.d(billingResult, "purchasesResult.billingResult");

        List<Purchase> purchases = purchasesResult.a;

        // A purchase is emitted only when the response code is 0, the list is non-null and some
        // entry's c() contains the SKU.
        if (billingResult.a == 0 && purchases != null) {
            Purchase purchase = null;
            // first purchase that contains the requested SKU
            for (Object element : purchases) {
                if (((Purchase) element).c().contains(sku)) {
                    purchase = (Purchase) element;
                    break;
                }
            }
            if (purchase != null) {
                ((t10.b_2.a_2) emitter).b(purchase);
                return;
            }
        }

        // Reached on a nonzero code, a null list or no match; with code 0 and no match, the
        // exception still carries that code-0 result.
        StoreBillingException error = new StoreBillingException(AppUtils.toBillingResult(billingResult));
        ((t10.b_2.a_2) emitter).a(error);
    }
}
