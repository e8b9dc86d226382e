/*
 * Runs one of two completable jobs chosen by type. Type 0 sends a Lorrovia event, and type 1
 * acknowledges a billing purchase. eventOrToken is the event name in the first job and the
 * purchase token in the second.
 */
package app.events.dispatch;

import billing.BillingManager;
import billing.BillingResultCallback;

import com.android.billingclient.api.Purchase;
import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl;
import com.lorrovia.sdk.ixrarex.Lorrovia;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;

/**
 * The constructor sets the branch: the Lorrovia one sets type 0 and the purchase one type 1. f()
 * treats any nonzero type as a purchase.
 */
public final class PurchaseOrEventTask implements io.reactivex.rxjava3.core.CompletableOnSubscribe {

    /**
     * Set only by the constructors, to 0 or 1, and read once in subscribe.
     */
    public final int type;
    public final Object owner;
    public final Object data;
    public final String eventOrToken;

    /**
     * The Lorrovia constructor: map holds optional custom variables and may be null.
     */
    public PurchaseOrEventTask(Map map, LorroviaRepositoryImpl lorroviaRepositoryImpl, String str) {
        this.type = 0;
        this.data = map;
        this.owner = lorroviaRepositoryImpl;
        this.eventOrToken = str;
    }

    /**
     * The purchase constructor: str is the token sent with the acknowledgement.
     */
    public PurchaseOrEventTask(Purchase purchase, String str, BillingManager billingManager) {
        this.type = 1;
        this.data = purchase;
        this.eventOrToken = str;
        this.owner = billingManager;
    }

    @Override
    public void subscribe(io.reactivex.rxjava3.core.CompletableEmitter emitter) {
        switch (type) {
            case 0:
                {
                    Map variables = (Map) this.data;
                    LorroviaRepositoryImpl repository = (LorroviaRepositoryImpl) this.owner;
                    // A null map skips setCustomVariables and only sends the event.
                    if (variables != null) {
                        // The entries are copied into a ConcurrentHashMap at subscribe time, so
                        // later changes to the caller's map are not seen here.
                        Lorrovia.setCustomVariables(new ConcurrentHashMap<>(variables));
                    }
                    Lorrovia.sendEvent(repository.getContext(), this.eventOrToken);
                    // Completes as soon as sendEvent returns.
                    emitter.onComplete();
                    return;
                }
            default:
                {
                    Purchase purchase = (Purchase) this.data;
                    BillingManager billingManager = (BillingManager) this.owner;
                    // Only a purchased, not yet acknowledged purchase is acknowledged.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                        // The token comes from eventOrToken, not from the purchase object.
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(this.eventOrToken)
                                .build();
                        BillingClient billingClient = billingManager.billingClient;
                        // The emitter goes to BillingResultCallback, so this branch does not
                        // complete here.
                        billingClient.acknowledgePurchase(params, new BillingResultCallback(emitter, 0));

                    } else {
                        // A pending or already acknowledged purchase completes without calling the
                        // billing client.
                        emitter.onComplete();
                    }
                }
        }
    }
}
