/*
 * Mapping step with two jobs picked by kind, with its captured inputs held untyped in first and
 * second. Kind 0 turns a login response into a Single of LoginResult.Success. That Single
 * subscribes only once the extra form fields have been saved, and a failed save is dropped. Any
 * other kind takes a store purchases response and builds one StoreProductsRequest. The request
 * covers the offers billed through the store plus the user's existing purchases. The store's
 * products reply is then passed through a MappingFunction built with the purchases response.
 */
package app.pipeline;

import app.account.GigyaResponse;
import app.coroutines.AccountFormatter;
import app.account.MappingFunction;
import login.LoginRepository;
import app.login.LoginResult;
import app.profile3.AccountInfo;

import billing.store.StoreProductsRequest;
import billing.store.StorePurchasesResponse;

import com.obnomex.feature.account.data.login.DefaultLoginRepository;
import com.sollevia.gigya.GigyaException;

import fr.m6.m6replay.billing.domain.model.StoreBillingProductType;
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase;
import fr.m6.m6replay.feature.premium.data.offer.OfferWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OfferPurchaseMapper implements Function {
    /**
     * 0 selects the login mapping; every other value selects the offer products lookup.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object apply(Object obj) throws GigyaException {
        switch (kind) {
            case 0: {
                DefaultLoginRepository defaultLoginRepository = (DefaultLoginRepository) first;
                LoginRepository.Param param = (LoginRepository.Param) second;
                GigyaResponse gigyaResponse = (GigyaResponse) obj;
                Intrinsics.checkNotNullParameter(defaultLoginRepository, "this$0");
                Intrinsics.checkNotNullParameter(param, "$param");
                // getOrThrow runs before the save is set up, so if it throws, neither the save nor
                // the success value is built.
                AccountInfo accountInfo = (AccountInfo) gigyaResponse.getOrThrow();
                List fields = param.fields;
                // ignoreErrorFirst does nothing with the error, and onErrorComplete turns a failed
                // save into completion, so a save failure never fails the login.
                io.reactivex.rxjava3.core.Completable saveFields = defaultLoginRepository.saveFieldsUseCase.execute("Login", fields).doOnError(LoggingConsumer.ignoreErrorFirst);
                io.reactivex.rxjava3.core.Completable saveFieldsObservable = saveFields.onErrorComplete();
                Single result = Single.just(new LoginResult.Success(AccountFormatter.toUserInfo(accountInfo)));
                // delaySubscription holds back the success value until the save Completable
                // completes. Without it, the result would not wait for the save.
                return result.delaySubscription(saveFieldsObservable);
            }
            default: {
                // Here first is the offer list and second the repository, the reverse of kind 0.
                Iterable offers = (List) first;
                OfferWithStoreInfoRepositoryImpl repository = (OfferWithStoreInfoRepositoryImpl) second;
                StorePurchasesResponse storePurchasesResponse = (StorePurchasesResponse) obj;
                Intrinsics.checkNotNullParameter(offers, "$offers");
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Iterable storePurchases = storePurchasesResponse.result;
                Intrinsics.checkNotNullParameter(storePurchases, "storePurchases");
                // The list is presized to the offer count, or to 10 when offers is not a
                // Collection.
                ArrayList subscriptionMethods = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(offers, 10));
                for (SubscribableOffer offer : (Iterable<SubscribableOffer>) offers) {
                    subscriptionMethods.add(offer.subscriptionMethod);
                }
                // Offers paid any other way drop out here; only SubscriptionMethod.StoreBilling
                // entries go on.
                List storeBillingMethods = CollectionsKt.filterIsInstance(subscriptionMethods, SubscriptionMethod.StoreBilling.class);
                // Split store billing methods into subscriptions and one-time items.
                ArrayList subscriptionBillings = new ArrayList<>();
                ArrayList itemBillings = new ArrayList<>();
                for (Object method : storeBillingMethods) {
                    if (((SubscriptionMethod.StoreBilling) method).isSubscription) {
                        subscriptionBillings.add(method);
                        continue;
                    }
                    itemBillings.add(method);
                }
                ArrayList subscriptionProductIds = new ArrayList<>();
                for (SubscriptionMethod.StoreBilling billing : (ArrayList<SubscriptionMethod.StoreBilling>) subscriptionBillings) {
                    String productId = billing.productId;
                    // Entries with a null productId are skipped and add no product to the request.
                    if (productId != null) {
                        subscriptionProductIds.add(productId);
                    }
                }
                ArrayList itemProductIds = new ArrayList<>();
                for (SubscriptionMethod.StoreBilling billing : (ArrayList<SubscriptionMethod.StoreBilling>) itemBillings) {
                    String productId = billing.productId;
                    if (productId != null) {
                        itemProductIds.add(productId);
                    }
                }
                ArrayList purchaseProducts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(storePurchases, 10));
                for (StoreBillingPurchase purchase : (Iterable<StoreBillingPurchase>) storePurchases) {
                    // Existing purchases keep their own product type, while offer ids get
                    // SUBSCRIPTION or ITEM from isSubscription.
                    purchaseProducts.add(new StoreProductsRequest.Product(purchase.productId, purchase.type));
                }
                ArrayList subscriptionProducts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subscriptionProductIds, 10));
                for (String productId : (ArrayList<String>) subscriptionProductIds) {
                    subscriptionProducts.add(new StoreProductsRequest.Product(productId, StoreBillingProductType.SUBSCRIPTION));
                }
                ArrayList itemProducts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemProductIds, 10));
                for (String productId : (ArrayList<String>) itemProductIds) {
                    itemProducts.add(new StoreProductsRequest.Product(productId, StoreBillingProductType.ITEM));
                }
                // The final order is subscription products, then item products, then purchases,
                // and plus does not remove duplicates. Example: a subscription offer s1, an item
                // offer i1 and a purchase of s1 give [s1 SUBSCRIPTION, i1 ITEM, s1 with the
                // purchase's type].
                List products = CollectionsKt.plus(CollectionsKt.plus(subscriptionProducts, itemProducts), purchaseProducts);
                StoreProductsRequest request = new StoreProductsRequest(products);
                return repository.storeBillingRepository.getProducts(request).map(new MappingFunction(storePurchasesResponse, 4));
            }
        }
    }

    /**
     * The captured values come first and kind last; for example, (repository, param, 0) selects
     * the login case.
     */
    public OfferPurchaseMapper(Object obj, Object obj2, int i) {
        kind = i;
        first = obj;
        second = obj2;
    }
}
