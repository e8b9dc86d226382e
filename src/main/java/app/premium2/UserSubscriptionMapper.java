/*
 * Maps a store purchases response to a new list built from the held user subscriptions, with the
 * same size and order. For each subscription it finds the first purchase whose SKU equals the
 * offer's store product ID. Only Play Store subscriptions then get a rebuilt subscription method,
 * with an editable state and an upgradable state derived from that purchase. Subscriptions with
 * any other method are added unchanged.
 */
package app.premium2;

import kotlin.collections.CollectionsKt;
import app.config3.FeatureFlags;
import app.function.ThrowingFunction;
import app.util.AppUtils;

import billing.store.StorePurchasesResponse;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase;
import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Adds the editable and upgradable state from the store purchases to Play Store subscriptions. */
public final class UserSubscriptionMapper implements ThrowingFunction {
    /**
     * These are the subscriptions to enrich; apply reads them on every call and does not modify
     * the list.
     */
    public final List userSubscriptions;
    /**
     * Source of the onboarding feature flags that gate upgradability.
     */
    public final SubscriptionWithStoreInfoRepositoryImpl repository;

    public UserSubscriptionMapper(List list, SubscriptionWithStoreInfoRepositoryImpl subscriptionWithStoreInfoRepositoryImpl) {
        this.userSubscriptions = list;
        this.repository = subscriptionWithStoreInfoRepositoryImpl;
    }

    @Override
    public final Object apply(Object obj) {
        SubscriptionMethod.StoreBilling storeBilling;
        SubscriptionMethod.StoreBilling storeBilling2;
        List<Subscription> list = this.userSubscriptions;
        SubscriptionWithStoreInfoRepositoryImpl subscriptionWithStoreInfoRepositoryImpl = this.repository;
        StorePurchasesResponse storePurchasesResponse = (StorePurchasesResponse) obj;
        Intrinsics.checkNotNullParameter(subscriptionWithStoreInfoRepositoryImpl, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "userSubscriptions");
        FeatureFlags featureFlags = subscriptionWithStoreInfoRepositoryImpl.getOnBoardingConfig();
        // getResult supplies the purchases that are scanned for each subscription; a null result
        // fails the check below.
        Iterable purchases = storePurchasesResponse.getResult();
        Intrinsics.checkNotNullParameter(featureFlags, "onBoardingConfig");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        // Presized to the subscription count, or to 10 when the list is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Subscription subscription : list) {
            // First purchase whose product matches the offer's store product.
            StoreBillingPurchase storeBillingPurchase = null;
            // The purchases are scanned once per subscription, so the cost grows with
            // subscriptions times purchases.
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                StoreBillingPurchase next = (StoreBillingPurchase) iterator.next();
                String purchaseProductId = next.getSku();
                Intrinsics.checkNotNullParameter(subscription, "<this>");
                SubscriptionMethod subscriptionMethod = subscription.getOffer().getSubscriptionMethod();
                if (subscriptionMethod instanceof SubscriptionMethod.StoreBilling) {
                    storeBilling = (SubscriptionMethod.StoreBilling) subscriptionMethod;
                } else {
                    storeBilling = null;
                }
                // When the offer is not store billing, the SKU is compared with null, so only a
                // purchase with a null SKU can match.
                if (Intrinsics.areEqual(purchaseProductId, storeBilling != null ? storeBilling.getProductId() : null)) {
                    storeBillingPurchase = next;
                    break;
                }
            }
            Subscription.SubscriptionMethod subscriptionMethod2 = subscription.getSubscriptionMethod();
            // Subscriptions with any other method skip this block and are added as they are.
            if (subscriptionMethod2 instanceof Subscription.SubscriptionMethod.PlayStore) {
                Subscription.SubscriptionMethod.PlayStore playStore = (Subscription.SubscriptionMethod.PlayStore) subscriptionMethod2;
                Subscription.Editable editable = null;
                // The purchase must also match the Play Store method according to
                // AppUtils.matchesPurchase; otherwise editable stays null.
                if (storeBillingPurchase != null && AppUtils.matchesPurchase(playStore, storeBillingPurchase)) {
                    SubscriptionMethod subscriptionMethod3 = subscription.getOffer().getSubscriptionMethod();
                    if (subscriptionMethod3 instanceof SubscriptionMethod.StoreBilling) {
                        storeBilling2 = (SubscriptionMethod.StoreBilling) subscriptionMethod3;
                    } else {
                        storeBilling2 = null;
                    }
                    if (storeBilling2 != null) {
                        String productId = storeBilling2.getProductId();
                        if (productId != null) {
                            boolean hasStoreReference = true;
                            // The store reference counts as present if either the purchase token
                            // or the order ID is set; for example, a null token with an order ID
                            // set still gives true.
                            if (playStore.getPurchaseToken() == null && playStore.getOrderId() == null) {
                                hasStoreReference = false;
                            }
                            // Auto-renewing purchases become cancelable; the others become
                            // restorable and carry the current contract's end date.
                            if (storeBillingPurchase.isAutoRenewing()) {
                                editable = new Subscription.Editable.Cancelable(productId, hasStoreReference);
                            } else {
                                editable = new Subscription.Editable.Restorable(productId, hasStoreReference, subscription.getCurrentContract().getEndDate());
                            }
                        }
                    }
                }
                Subscription.Upgradable upgradable = null;
                if (storeBillingPurchase != null) {
                    // Reads the method again; this is the same PlayStore instance already cast
                    // above, since the subscription has not been replaced yet.
                    Subscription.SubscriptionMethod.PlayStore playStore2 = (Subscription.SubscriptionMethod.PlayStore) subscription.getSubscriptionMethod();
                    SubscriptionMethod subscriptionMethod4 = subscription.getOffer().getSubscriptionMethod();
                    if (subscriptionMethod4 instanceof SubscriptionMethod.StoreBilling) {
                        storeBilling2 = (SubscriptionMethod.StoreBilling) subscriptionMethod4;
                    } else {
                        storeBilling2 = null;
                    }
                    if (storeBilling2 != null) {
                        String productId = storeBilling2.getProductId();
                        // Upgradable also needs the customizable flag, but unlike editable it does
                        // not depend on auto-renewal.
                        if (productId != null && AppUtils.matchesPurchase(playStore2, storeBillingPurchase) && featureFlags.isCustomizable()) {
                            boolean hasStoreReference = false;
                            if (playStore2.getPurchaseToken() != null || playStore2.getOrderId() != null) {
                                hasStoreReference = true;
                            }
                            upgradable = new Subscription.Upgradable(productId, hasStoreReference);
                        }
                    }
                }
                // Only editable and upgradable are replaced, and they become null when their
                // conditions fail, even if the old method had values; the other fields are passed
                // on as they are.
                subscription = subscription.copy(subscription.getOffer(), subscription.getCurrentContract(), subscription.getContracts(), subscription.getDueDate(), playStore.copy(playStore.getPurchaseToken(), playStore.getOrderId(), editable, upgradable, playStore.getDowngraded()), subscription.getFreeTrial());
            }
            arrayList.add(subscription);
        }
        // Returns the new list; the held list itself is not altered.
        return arrayList;
    }
}
