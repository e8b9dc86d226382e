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


import transport.SendCallback;

import java.util.List;

import functions.Callback;

/**
 * Both fields are untyped and each method casts them to its own types, so an instance built for
 * one callback throws ClassCastException if used for another.
 */
public final class CallbackForwarder implements SendCallback, io.reactivex.rxjava3.core.MaybeOnSubscribe {
    public final Object delegate;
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
        // The result reaches the callback through the listener, which holds the client and use
        // case, not through this method.
        client.c(new ReferrerStateListener(client, useCase, callback));
    }

    public final void onPurchaseHistoryResult(BillingResult billingResult, List list) {
        Callback callback = (Callback) this.delegate;
        Object extraValue = this.extra;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        CharSequence skuToSearch = (String) extraValue;
        Intrinsics.checkNotNullParameter(skuToSearch, "$sku");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // A nonzero billingResult.getResponseCode() or a null list gives the callback null, the same as when no
        // record matches.
        if (billingResult.getResponseCode() != 0 || list == null) {
            callback.applyTo((Object) null);
        } else {
            for (Object item : list) {
                PurchaseHistoryRecord record = (PurchaseHistoryRecord) item;
                // Only the first matching record is passed on, so the callback runs exactly once
                // per call.
                if (record.a().contains(skuToSearch)) {
                    callback.applyTo(record);
                    return;
                }
            }
            callback.applyTo((Object) null);
        }
    }

    @Override // transport.SendCallback
    public final void onSendComplete(Exception exception) {
        TaskCompletionSource<CrashlyticsReportWithSessionId> taskCompletionSource = (TaskCompletionSource) this.delegate;
        CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) this.extra;
        CrashlyticsReportJsonTransform transform = DataTransportCrashlyticsReportSender.b;
        // Exactly one of c or d is called: c when an exception is present, d with the report
        // otherwise.
        if (exception != null) {
            taskCompletionSource.c(exception);
        } else {
            taskCompletionSource.d(report);
        }
    }
}
