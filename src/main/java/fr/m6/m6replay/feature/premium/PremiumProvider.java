/*
 * Declares how the app reads the user's subscriptions and products, the offers and the SSO
 * operators, refreshes them for an authentication, and sends receipts to be checked.
 */
package fr.m6.m6replay.feature.premium;

import android.content.BroadcastReceiver;
import android.content.Context;
import androidx.annotation.NonNull;
import app.authentication.model.AuthenticationInfo;
import app.authentication.model.GigyaAuthenticatedUserInfo;
import fr.m6.m6replay.feature.premium.data.model.Offer;
import fr.m6.m6replay.feature.premium.data.model.ReceiptCheckSuccess;
import fr.m6.m6replay.feature.premium.data.model.Subscription;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.helper.Optional;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * The user's subscriptions and products, the offer catalogue and the SSO operators, kept by
 * PremiumProviderImpl.
 */
public interface PremiumProvider {
    /**
     * One isPurchased overload takes product codes and the other takes an Offer; the static type
     * of the argument decides which one runs.
     */
    boolean isPurchased(@NonNull Collection<String> productCodes);

    boolean hasUserSubscriptions();

    List<Subscription> getCurrentUserSubscriptions();

    /**
     * The overload with a Function1 lets Kotlin callers pass a lambda that picks which current
     * subscriptions are returned.
     */
    List<Subscription> getCurrentUserSubscriptions(Function1<? super Subscription, Boolean> predicate);

    List<Subscription> getFutureUserSubscriptions();

    Subscription getUserSubscription(@NonNull String offerCode);

    boolean isPurchased(@NonNull Offer offer);

    /**
     * The collection is wrapped in Optional because RxJava 2 forbids null items, so an absent
     * collection can still reach subscribers.
     */
    Observable<Optional<Collection<Subscription>>> getUserSubscriptionsChangedObservable();

    boolean hasProduct();

    boolean isLoadingUserSubscriptions();

    boolean isPurchasable(Offer offer);

    Single<List<Offer>> getOffers();

    List<Operator> getOperators();

    Operator getOperator(String operatorCode);

    Operator getLinkedOperator();

    /**
     * Both refresh methods report through a Completable, so callers learn only of success or
     * failure and read the results through the getters.
     */
    Completable refreshUserSubscriptions(AuthenticationInfo authenticationInfo);

    Completable refreshLinkedOperator(AuthenticationInfo authenticationInfo);

    void registerBroadcastReceiver(Context context, BroadcastReceiver receiver);

    void unregisterBroadcastReceiver(Context context, BroadcastReceiver receiver);

    Single<ReceiptCheckSuccess> loadReceiptCheck(GigyaAuthenticatedUserInfo authenticatedUseInfo, Offer offer, String receipt, String transactionId, String transactionDate, boolean transactionSandbox, boolean closeActivityOnFailure, boolean restore);

    Single<ReceiptCheckSuccess> loadPartnerReceipt(GigyaAuthenticatedUserInfo authenticatedUserInfo, String offerCode, String partnerCode);
}
