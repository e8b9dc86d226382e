/*
 * Post-processes a (SkuDetails, PurchaseResult) pair after a purchase. When hasPurchase is true
 * and the result is Purchased, it queries sku details for the purchased product's first sku, with
 * the sku type derived from the product type. It then completes the DispatchingFunction step for
 * the purchase token before emitting the pair. In every other case the pair is emitted at once.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import app.callbacks3.DispatchingFunction;
import kotlin.collections.CollectionsKt;
import app.function.ThrowingFunction;
import app.query.SkuDetailsQuery;
import io.reactivex.rxjava3.core.Single;
import app.util.ValuePair;

import billing.PurchaseMappingKt;

import fr.m6.m6replay.billing.domain.model.StoreBillingProductType;

import kotlin.jvm.internal.Intrinsics;

public final class ProductPurchaseMapper implements ThrowingFunction {
    public final boolean hasPurchase;
    public final PurchaseFlow owner;
    public final StoreBillingProductType productType;

    public ProductPurchaseMapper(boolean z, PurchaseFlow purchaseFlow, StoreBillingProductType storeBillingProductType) {
        this.hasPurchase = z;
        this.owner = purchaseFlow;
        this.productType = storeBillingProductType;
    }

    @Override
    public final Object apply(Object obj) {
        boolean z = this.hasPurchase;
        PurchaseFlow purchaseFlow = this.owner;
        StoreBillingProductType storeBillingProductType = this.productType;
        ValuePair pair = (ValuePair) obj;
        Intrinsics.checkNotNullParameter(purchaseFlow, "this$0");
        Intrinsics.checkNotNullParameter(storeBillingProductType, "$type");
        SkuDetails skuDetails = (SkuDetails) pair.first;
        PurchaseFlow.PurchaseResult purchaseResult = (PurchaseFlow.PurchaseResult) pair.second;
        Single single;
        if (z && purchaseResult instanceof PurchaseFlow.PurchaseResult.Purchased) {
            PurchaseFlow.PurchaseResult.Purchased purchased = (PurchaseFlow.PurchaseResult.Purchased) purchaseResult;
            // first throws NoSuchElementException on an empty sku list, so such a purchase fails
            // here instead of producing a Single.
            Object firstSku = CollectionsKt.first(purchased.purchase.getSkus());
            Intrinsics.checkNotNullExpressionValue(firstSku, "purchaseOrPurchaseHistory.purchase.skus.first()");
            String sku = (String) firstSku;
            String skuType = PurchaseMappingKt.toSkuType(storeBillingProductType);
            String purchaseToken = purchased.purchase.getPurchaseToken();
            Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchaseOrPurchaseHistory.purchase.purchaseToken");
            // toSingleDefault re-emits the incoming pair, so both branches emit the same value;
            // they differ only in timing and in any error from the query or the dispatch step.
            single = Single.create(new SkuDetailsQuery(purchaseFlow, skuType, sku))
                    .flatMapCompletable(new DispatchingFunction(purchaseToken, purchaseFlow, 2)).toSingleDefault(new ValuePair<>(skuDetails, purchaseResult));
        } else {
            // Taken when hasPurchase is false or the result is any other PurchaseResult subtype.
            single = Single.just(new ValuePair<>(skuDetails, purchaseResult));
        }
        return single;
    }
}
