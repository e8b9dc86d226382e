/*
 * Keeps an in-memory copy of the signed-in user's current and future subscriptions and owned
 * products, fills it from the premium server, and answers purchase queries from that copy. Reads
 * take the read side of mSubscriptionsLock and hand back copies. setUserSubscriptions and
 * addUserSubscription change the store under the write lock, then announce the change by a local
 * broadcast and through mCurrentSubscriptionsSubject. Offers, SSO operators and the
 * operator-by-name map are each fetched on first use with double-checked locking and then kept.
 * Receipt checks reload the subscriptions before returning the server's response.
 */
package fr.m6.m6replay.provider;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.m6.m6replay.feature.premium.data.model.OfferExtKt;
import fr.m6.m6replay.component.config.Config;
import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.AuthenticationInfo;
import app.authentication.model.GigyaAuthenticatedUserInfo;
import app.premium.subscription.AuthenticationRepository;
import fr.m6.m6replay.feature.premium.PremiumProvider;
import fr.m6.m6replay.feature.premium.data.api.PremiumServer;
import fr.m6.m6replay.feature.premium.data.model.Offer;
import fr.m6.m6replay.feature.premium.data.model.Product;
import fr.m6.m6replay.feature.premium.data.model.ReceiptCheckSuccess;
import fr.m6.m6replay.feature.premium.data.model.Subscription;
import fr.m6.m6replay.feature.premium.data.model.UserSubscriptions;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.helper.Optional;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.premium.PurchaseMethod;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class PremiumProviderImpl implements PremiumProvider {

    /**
     * Fair read-write lock (the true argument) guarding the three subscription collections below;
     * waiting threads get it roughly in arrival order, so a writer is not starved by a stream of
     * readers.
     */
    public final ReentrantReadWriteLock mSubscriptionsLock = new ReentrantReadWriteLock(true);

    @SuppressLint("UseSparseArrays")
    @GuardedBy("mSubscriptionsLock")
    public final Set<Product> mSubscribedProducts = new HashSet<>();
    /**
     * Keyed by offer code, so there is at most one current subscription per offer and a later one
     * with the same code replaces the earlier.
     */
    @GuardedBy("mSubscriptionsLock")
    public final Map<String, Subscription> mCurrentSubscriptions = new HashMap<>();
    @GuardedBy("mSubscriptionsLock")
    public final List<Subscription> mFutureSubscriptions = new ArrayList<>();

    /**
     * Starts with an empty Optional so new subscribers get a value at once; it is empty again
     * whenever a refresh leaves no current subscriptions.
     */
    public final BehaviorSubject<Optional<Collection<Subscription>>> mCurrentSubscriptionsSubject = BehaviorSubject.createDefault(Optional.ofNullable(null));

    public final Object mOffersLock = new Object();

    public final Object mOperatorsLock = new Object();

    public final Object mLinkedOperatorsLock = new Object();
    /**
     * volatile for the double-checked loading in getOperators and getOperator: a thread that reads
     * a non-null value without the lock also sees the fully built list or map.
     */
    public volatile List<Operator> mOperators = null;
    public volatile Map<String, Operator> mOperatorsMap = null;
    /**
     * Empty until refreshLinkedOperator finds an operator, and reset to empty when the user is not
     * authenticated.
     */
    public final BehaviorSubject<Optional<Operator>> mLinkedOperator = BehaviorSubject.createDefault(Optional.ofNullable(null));

    @GuardedBy("mOffersLock")
    public volatile List<Offer> mOffersInventory;

    @Nullable
    public Disposable mLinkedOperatorDisposable;

    @Nullable
    public Disposable mUserSubscriptionsDisposable;

    public Context mContext;
    public PremiumServer mPremiumServer;
    public Config mConfig;

    public PremiumProviderImpl(Context context, PremiumServer premiumServer, AuthenticationRepository strategy, Config config) {
        // Keeps the application context, so an activity passed in is not held for the life of this
        // object.
        mContext = context.getApplicationContext();
        mPremiumServer = premiumServer;
        mConfig = config;
        // Whenever the authentication changes, the user's subscriptions are reloaded. Not awaited:
        // the reload delivers on the main thread, where the listener may run. A failed reload
        // keeps the previous state.
        strategy.addListener(() -> refreshUserSubscriptions(strategy.getUserInfo()).onErrorComplete().subscribe());
    }

    /**
     * The copy is made under the read lock, so callers can iterate it while setUserSubscriptions
     * clears and refills the set.
     */
    public final Collection<Product> getUserProductsInternal() {
        mSubscriptionsLock.readLock().lock();
        try {
            return new ArrayList<>(mSubscribedProducts);
        } finally {
            mSubscriptionsLock.readLock().unlock();
        }
    }

    @Override
    public boolean isPurchased(@NonNull Collection<String> productCodes) {
        // Matches on product codes, e.g. owned products A and B with codes {B, C} gives true on
        // reaching B.
        for (Product product : getUserProductsInternal()) {
            if (productCodes.contains(product.getCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasUserSubscriptions() {
        mSubscriptionsLock.readLock().lock();

        try {
            // Only current subscriptions count; future ones alone leave this false.
            return mCurrentSubscriptions.size() > 0;
        } finally {
            mSubscriptionsLock.readLock().unlock();
        }
    }

    @Override
    public List<Subscription> getCurrentUserSubscriptions() {
        return getCurrentUserSubscriptions(subscription -> true);
    }

    @Override
    public List<Subscription> getCurrentUserSubscriptions(Function1<? super Subscription, Boolean> predicate) {
        mSubscriptionsLock.readLock().lock();
        Collection<Subscription> currentSubscriptions;
        try {
            // The predicate runs on this snapshot after the lock is released, so a slow predicate
            // cannot hold up writers, and one that calls a write method cannot deadlock against
            // the read lock.
            currentSubscriptions = new ArrayList<>(mCurrentSubscriptions.values());
        } finally {
            mSubscriptionsLock.readLock().unlock();
        }
        return CollectionsKt.filter(currentSubscriptions, predicate);
    }

    @Override
    public List<Subscription> getFutureUserSubscriptions() {
        mSubscriptionsLock.readLock().lock();
        try {
            return new ArrayList<>(mFutureSubscriptions);
        } finally {
            mSubscriptionsLock.readLock().unlock();
        }
    }

    @Override
    public Subscription getUserSubscription(@NonNull String offerCode) {
        mSubscriptionsLock.readLock().lock();

        try {
            // Null when there is no current subscription for that offer code.
            return mCurrentSubscriptions.get(offerCode);
        } finally {
            mSubscriptionsLock.readLock().unlock();
        }
    }

    @Override
    public boolean isPurchased(@NonNull Offer offer) {
        // Checks current subscriptions by offer code, whereas the collection overload checks owned
        // products by product code.
        return getUserSubscription(offer.getCode()) != null;
    }

    @Override
    public Observable<Optional<Collection<Subscription>>> getUserSubscriptionsChangedObservable() {
        // Returns the subject itself, so each new subscriber first receives the latest value.
        return mCurrentSubscriptionsSubject;
    }

    @Override
    public boolean hasProduct() {
        return !getUserProductsInternal().isEmpty();
    }

    @Override
    public boolean isLoadingUserSubscriptions() {
        Disposable disposable = mUserSubscriptionsDisposable;
        // Reports loading only while a disposable is stored in the field and not yet disposed;
        // with none stored the answer is false.
        return disposable != null && !disposable.isDisposed();
    }

    public final Completable updateSubscriptions(GigyaAuthenticatedUserInfo userInfo) {
        // Both requests must succeed, because zip fails if either does, and then the store is left
        // as it was. Unlike refreshUserSubscriptions, the store is written on whatever thread the
        // server delivers on.
        Single<android.util.Pair<UserSubscriptions, List<Product>>> userSubscriptionsSource = Single.zip(
                mPremiumServer.getUserSubscriptions(userInfo),
                mPremiumServer.getUserProducts(userInfo),
                android.util.Pair<UserSubscriptions, List<Product>>::new)
                .doOnSuccess(p -> setUserSubscriptions(p.first, p.second));
        // Completes once both lists are stored; the paired value is dropped.
        return Completable.fromSingle(userSubscriptionsSource);
    }

    public final void notifyPurchasesChanged(List<Subscription> subscriptionList) {
        // The broadcast carries no data, so receivers must read the state back through the
        // getters. The subject then gets the list, where null becomes an empty Optional meaning no
        // current subscriptions.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("ACTION_USER_SUBSCRIPTIONS_CHANGED"));
        mCurrentSubscriptionsSubject.onNext(Optional.ofNullable(subscriptionList));
    }

    public final Single<UserSubscriptions> loadUserSubscriptions(AuthenticationUserInfoBase authenticatedUserInfo) {
        return mPremiumServer.getUserSubscriptions(authenticatedUserInfo);
    }

    public final Single<List<Product>> loadUserProducts(AuthenticationUserInfoBase authenticatedUserInfo) {
        return mPremiumServer.getUserProducts(authenticatedUserInfo);
    }

    @Override
    public boolean isPurchasable(Offer offer) {
        // Only an offer active at the current time can qualify, and then only if at least one
        // purchase method passes its version check.
        if (offer.isActive(MediaTrackExtKt.currentTimeMillis())) {
            long currentVersionCode = MediaTrackExtKt.getCurrentVersionCode(mContext);
            Set<PurchaseMethod> purchaseMethods = new HashSet<>();

            // In-app variant
            Pair<?, Offer.Variant.Psp> firstInAppVariantPsp = OfferExtKt.getFirstInAppVariantPsp(offer, mConfig);
            if (null != firstInAppVariantPsp) {
                Offer.Variant.Psp psp = firstInAppVariantPsp.getSecond();
                // In-app purchase needs a non-empty store product id and a minimum app version not
                // above the running one, e.g. appMinVersion 120 with version code 118 leaves
                // IN_APP out.
                if (!TextUtils.isEmpty(psp.getProductId())
                        && psp.getAppMinVersion() <= currentVersionCode) {
                    purchaseMethods.add(PurchaseMethod.IN_APP);
                }
            }

            // Coupon variant
            Pair<?, Offer.Variant.Psp> firstCouponVariantPsp = OfferExtKt.getFirstCouponVariantPsp(offer, mConfig);
            if (null != firstCouponVariantPsp) {
                Offer.Variant.Psp psp = firstCouponVariantPsp.getSecond();
                // Unlike in-app, a coupon needs no product id, only the version check.
                if (psp.getAppMinVersion() <= currentVersionCode) {
                    purchaseMethods.add(PurchaseMethod.COUPON);
                }
            }

            // The set only records which methods qualify; just whether it is empty decides the
            // result.
            return !purchaseMethods.isEmpty();
        }

        return false;
    }

    @Override
    public Single<List<Offer>> getOffers() {
        // Offers are loaded lazily once and then kept in memory
        return Single.defer(() -> {
            if (mOffersInventory == null) {
                synchronized (mOffersLock) {
                    if (mOffersInventory == null) {
                        mOffersInventory = mPremiumServer.getOffers().blockingGet();
                    }
                }
            }
            return Single.just(mOffersInventory);
        });
    }

    @Override
    public List<Operator> getOperators() {
        if (mOperators == null) {
            synchronized (mOperatorsLock) {
                if (mOperators == null) {
                    // A null reply from the server leaves the field null, so the next call fetches
                    // again.
                    mOperators = mPremiumServer.getSsoOperators();
                }
            }
        }
        return mOperators;
    }

    @Override
    public Operator getOperator(String operatorCode) {
        // Built from getOperators while holding mOperatorsLock; Java monitors are reentrant, so
        // the nested synchronized block in getOperators does not block this thread.
        if (mOperatorsMap == null) {
            // Lazy load
            synchronized (mOperatorsLock) {
                if (mOperatorsMap == null) {
                    List<Operator> operators = getOperators();
                    Map<String, Operator> operatorsLoadedMap = null;
                    if (null != operators) {
                        operatorsLoadedMap = new HashMap<>();
                        for (Operator operator : operators) {
                            // Keyed by operator name; with duplicate names the later operator
                            // wins.
                            operatorsLoadedMap.put(operator.name, operator);
                        }
                    }
                    // With no operator list an empty map is cached for good, so later lookups
                    // return null without refetching, unlike getOperators, which retries while its
                    // list is null.
                    mOperatorsMap = operatorsLoadedMap != null ? operatorsLoadedMap : Collections.emptyMap();
                }
            }
        }
        return mOperatorsMap.get(operatorCode);
    }

    @Override
    public Operator getLinkedOperator() {
        // Null when no operator is linked.
        return mLinkedOperator.getValue().orElse(null);
    }

    @Override
    public Completable refreshUserSubscriptions(AuthenticationInfo authenticationInfo) {
        // Any load tracked in the field is cancelled before a new one is built.
        if (mUserSubscriptionsDisposable != null) {
            mUserSubscriptionsDisposable.dispose();
            mUserSubscriptionsDisposable = null;
        }
        // Any AuthenticationUserInfoBase loads from the server; anything else, null included,
        // clears the store at once.
        if (authenticationInfo instanceof AuthenticationUserInfoBase) {
            AuthenticationUserInfoBase userInfo = (AuthenticationUserInfoBase) authenticationInfo;
            // Nothing is requested until the returned Completable is subscribed. Results move to
            // the main thread before being stored, so the store update and the notifications run
            // there.
            return Single.zip(loadUserSubscriptions(userInfo), loadUserProducts(userInfo), android.util.Pair<UserSubscriptions, List<Product>>::new)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(pair -> setUserSubscriptions(pair.first, pair.second))
                    .flatMapCompletable(pair -> Completable.complete());
        } else {
            // Null for both clears all three collections, and the subject then emits an empty
            // Optional.
            setUserSubscriptions(null, null);
            return Completable.complete();
        }
    }

    /**
     * Clears and refills under one write lock, so readers never see a half-replaced store. The
     * notification is sent after unlocking, so listeners run while other threads can use the lock.
     */
    public final void setUserSubscriptions(UserSubscriptions userSubs, List<Product> userProducts) {
        List<Subscription> userSubscriptions = null;

        mSubscriptionsLock.writeLock().lock();

        try {
            mSubscribedProducts.clear();
            mCurrentSubscriptions.clear();
            mFutureSubscriptions.clear();

            if (userSubs != null) {
                for (Subscription subscription : userSubs.getCurrent()) {
                    // False so each subscription does not fire its own event; one notification
                    // goes out at the end. The write lock is reentrant, so taking it again inside
                    // addUserSubscription does not block.
                    addUserSubscription(subscription, null, false);
                }
                mFutureSubscriptions.addAll(userSubs.getFuture());
            }

            // Left null when the store is empty, so subscribers see an empty Optional rather than
            // an empty list.
            if (!mCurrentSubscriptions.isEmpty()) {
                userSubscriptions = new ArrayList<>(mCurrentSubscriptions.values());
            }

            if (userProducts != null) {
                mSubscribedProducts.addAll(userProducts);
            }
        } finally {
            mSubscriptionsLock.writeLock().unlock();
        }

        notifyPurchasesChanged(userSubscriptions);
    }

    /**
     * Add the subscription to the collection, replacing any subscription with the same offer code,
     * and optionally fire events (broadcast & RxJava).
     *
     * @param subscription subscription to add
     * @param products     unused
     * @param notifyChange true to notify changed, false otherwise
     */
    public final void addUserSubscription(Subscription subscription, @Nullable List<Product> products, boolean notifyChange) {
        String offerCode = subscription.getOffer().getCode();
        List<Subscription> userSubscriptions = null;

        mSubscriptionsLock.writeLock().lock();
        try {
            // put the subscription to the store, overriding previous one
            mCurrentSubscriptions.put(offerCode, subscription);

            // Snapshot taken while still holding the lock, so it matches the store as just
            // written.
            userSubscriptions = new ArrayList<>(mCurrentSubscriptions.values());
        } finally {
            mSubscriptionsLock.writeLock().unlock();
        }

        if (notifyChange) {
            notifyPurchasesChanged(userSubscriptions);
        }
    }

    @Override
    public Completable refreshLinkedOperator(AuthenticationInfo authenticationInfo) {
        // Checked again under mLinkedOperatorsLock, so of two callers racing here only one
        // disposes and clears the field.
        if (mLinkedOperatorDisposable != null) {
            synchronized (mLinkedOperatorsLock) {
                if (mLinkedOperatorDisposable != null) {
                    mLinkedOperatorDisposable.dispose();
                    mLinkedOperatorDisposable = null;
                }
            }
        }
        // Without authenticated user info the operator is cleared at once.
        if (authenticationInfo instanceof AuthenticationUserInfoBase) {
            AuthenticationUserInfoBase userInfo = (AuthenticationUserInfoBase) authenticationInfo;
            // If no code maps to a known operator the Maybe completes empty and mLinkedOperator
            // keeps its previous value; a found operator is set on the main thread.
            Maybe<Operator> linkedOperatorSource = mPremiumServer.getLinkedSsoOperators(userInfo)
                    .flatMapMaybe(operatorsCodes -> {
                        // Codes are tried in the server's order; unknown codes are skipped and the
                        // first known one wins.
                        for (String code : operatorsCodes) {
                            Operator operator = getOperator(code);
                            // The server lists only the stores linked to the user, so a known
                            // operator among them is the linked one.
                            if (operator != null) {
                                return Maybe.just(operator);
                            }
                        }
                        return Maybe.<Operator>empty();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(operator -> mLinkedOperator.onNext(Optional.ofNullable(operator)));
            // Completes after the subject has been updated, or straight away when nothing matched.
            return linkedOperatorSource.flatMapCompletable(operator -> Completable.complete());
        } else {
            mLinkedOperator.onNext(Optional.ofNullable(null));
            return Completable.complete();
        }
    }

    @Override
    public void registerBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        // Same action string that notifyPurchasesChanged sends, so the receiver hears every
        // subscription change.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("ACTION_USER_SUBSCRIPTIONS_CHANGED"));
    }

    @Override
    public void unregisterBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    @Override
    public Single<ReceiptCheckSuccess> loadReceiptCheck(GigyaAuthenticatedUserInfo authenticatedUseInfo, Offer offer, String receipt, String transactionId, String transactionDate, boolean transactionSandbox, boolean closeActivityOnFailure, boolean restore) {
        // The subscriptions are reloaded before the response is passed on; if the reload fails,
        // the returned Single fails even though the receipt check succeeded.
        return mPremiumServer.checkReceipt(authenticatedUseInfo,
                offer,
                receipt,
                transactionId,
                transactionDate,
                transactionSandbox,
                closeActivityOnFailure,
                restore)
                .flatMap(response -> updateSubscriptions(authenticatedUseInfo)
                        .andThen(Single.just(response)));
    }

    @Override
    public Single<ReceiptCheckSuccess> loadPartnerReceipt(GigyaAuthenticatedUserInfo authenticatedUserInfo, String offerCode, String partnerCode) {
        // Same order for partner receipts: reload the subscriptions, then emit the server's
        // response.
        return mPremiumServer.checkPartnerReceipt(authenticatedUserInfo, offerCode, partnerCode)
                .flatMap(response -> updateSubscriptions(authenticatedUserInfo)
                        .andThen(Single.just(response)));
    }
}
