/*
 * Adapts two stored values to whichever callback is invoked, reading them as different types in
 * each. subscribe treats them as an InstallReferrerClient and a GetInstallReferrerUrlUseCase, and
 * starts a referrer connection whose listener receives the Maybe emitter. onPurchaseHistoryResult
 * treats them as a Function1 callback and a SKU string, and passes the callback the first purchase
 * history record that lists that SKU. An instance only suits the method matching how it was built;
 * the other method's casts throw ClassCastException.
 */
package app.callback2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase;

import kotlin.jvm.internal.Intrinsics;

import app.referrer.ReferrerStateListener;



import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CallbackForwarder implements io.reactivex.rxjava3.core.MaybeOnSubscribe {
    /**
     * Either an InstallReferrerClient or a Function1 callback, depending on which method will read
     * it.
     */
    public final Object delegate;
    /**
     * Either the use case or the SKU string to search for.
     */
    public final Object extra;

    public CallbackForwarder(Object delegate, Object extra) {
        this.delegate = delegate;
        this.extra = extra;
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.MaybeEmitter callback) {
        InstallReferrerClient client = (InstallReferrerClient) this.delegate;
        GetInstallReferrerUrlUseCase useCase = (GetInstallReferrerUrlUseCase) this.extra;
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        // The emitter goes to the listener, which does any signalling once the connection reports
        // back.
        client.startConnection(new ReferrerStateListener(client, useCase, callback));
    }

    public final void onPurchaseHistoryResult(BillingResult billingResult, List list) {
        Function1 callback = (Function1) this.delegate;
        Object extraValue = this.extra;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        CharSequence skuToSearch = (String) extraValue;
        Intrinsics.checkNotNullParameter(skuToSearch, "$sku");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // A nonzero billingResult.getResponseCode() or a null list gives the callback null, the same as when no
        // record matches.
        if (billingResult.getResponseCode() != 0 || list == null) {
            callback.invoke((Object) null);
        } else {
            // Records are checked in list order, and only the first record whose SKUs contain the
            // target reaches the callback.
            for (Object item : list) {
                PurchaseHistoryRecord record = (PurchaseHistoryRecord) item;
                if (record.getSkus().contains(skuToSearch)) {
                    callback.invoke(record);
                    return;
                }
            }
            // Reached when no record matches, including an empty list.
            callback.invoke((Object) null);
        }
    }
}
