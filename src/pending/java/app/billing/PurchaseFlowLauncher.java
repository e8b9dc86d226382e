package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.billing.tasks.BuyIntentTask;
import app.billing.tasks.ExtraParamsBuyIntentTask;

import app.function.ThrowingFunction;

import app.player5.ProrationModeAction;


import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns the chosen SkuDetails into a deferred source after trying to start the purchase screen,
 * optionally as a replacement of an old purchase using the given proration mode.
 */
public final class PurchaseFlowLauncher implements ThrowingFunction {
    public final PurchaseFlow owner;
    public final Activity activity;
    public final String oldSku;
    public final String oldPurchaseToken;
    public final StoreBillingProrationMode prorationMode;

    public PurchaseFlowLauncher(PurchaseFlow purchaseFlow, Activity activity, String str, String str2, StoreBillingProrationMode storeBillingProrationMode) {
        this.owner = purchaseFlow;
        this.activity = activity;
        this.oldSku = str;
        this.oldPurchaseToken = str2;
        this.prorationMode = storeBillingProrationMode;
    }

    @Override
    public final Object apply(Object obj) {
        PurchaseFlow purchaseFlow = this.owner;
        Activity activity = this.activity;
        String str = this.oldSku;
        String str2 = this.oldPurchaseToken;
        StoreBillingProrationMode storeBillingProrationMode = this.prorationMode;
        SkuDetails skuDetails = (SkuDetails) obj;
        Intrinsics.checkNotNullParameter(purchaseFlow, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(storeBillingProrationMode, "$prorationMode");
        ArrayList arrayList = new ArrayList();
        arrayList.add(skuDetails);
        int i2;
        // Replacement needs both the old SKU and its token; otherwise the token is dropped and
        // mode 0 is used, so a lone token is never sent.
        if (str == null || str2 == null) {
            str2 = null;
            i2 = 0;
        } else {
            // Ordinals map one to one onto the sent value, so reordering the enum changes what is
            // sent, and a new constant throws here until it is mapped.
            switch (storeBillingProrationMode.ordinal()) {
                case 0:
                    i2 = 0;
                    break;
                case 1:
                    i2 = 1;
                    break;
                case 2:
                    i2 = 2;
                    break;
                case 3:
                    i2 = 3;
                    break;
                case 4:
                    i2 = 4;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // TextUtils.isEmpty(null) is true, so this throws whenever the old token is empty.
            if (android.text.TextUtils.isEmpty(str2) && android.text.TextUtils.isEmpty(null)) {
                throw new IllegalArgumentException("Old SKU purchase token/id must be provided.");
            }
        }
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        // The list holds exactly the upstream value, so a null SkuDetails fails here.
        if (arrayList.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        // Skipped for the single SKU built above. With several, all must share type and c(),
        // unless either side is play_pass_subs.
        if (arrayList.size() > 1) {
            SkuDetails skuDetails2 = (SkuDetails) arrayList.get(0);
            String b2 = skuDetails2.getType();
            for (int i4 = 0; i4 < arrayList.size(); i4++) {
                SkuDetails skuDetails3 = (SkuDetails) arrayList.get(i4);
                if (!b2.equals("play_pass_subs") && !skuDetails3.getType().equals("play_pass_subs") && !b2.equals(skuDetails3.getType())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String c = skuDetails2.c();
            for (int i5 = 0; i5 < arrayList.size(); i5++) {
                SkuDetails skuDetails4 = (SkuDetails) arrayList.get(i5);
                if (!b2.equals("play_pass_subs") && !skuDetails4.getType().equals("play_pass_subs") && !c.equals(skuDetails4.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        com.android.billingclient.api.d_2 flowParams = new com.android.billingclient.api.d_2();
        // Non-empty c() on the first SKU sets a, which alone makes the launch require j.
        flowParams.a = true ^ ((SkuDetails) arrayList.get(0)).c().isEmpty();
        flowParams.b = null;
        flowParams.d = null;
        flowParams.c = str2;
        flowParams.e = i2;
        flowParams.g = new ArrayList((ArrayList) arrayList);
        flowParams.h = false;
        flowParams.f = zzu.m();
        com.android.billingclient.api.b_2 billingClient = purchaseFlow.billingClient;
        // Unset billingClient throws UninitializedPropertyAccessException rather than a plain NPE.
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // Starts the billing flow; every failure is reported through the billing client.
        launch:
        {
            // Checks run in this order and the first unmet one passes its result to h and starts
            // nothing.
            if (!billingClient.c()) {
                billingClient.h(com.android.billingclient.api.g_2.k);
            } else {
                ArrayList skuList = new ArrayList();
                skuList.addAll(flowParams.g);
                zzu productParams = flowParams.f;
                Iterator skuIterator = skuList.iterator();
                SkuDetails firstSku = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                Iterator productIterator = productParams.iterator();
                com.android.billingclient.api.c_2 firstProduct = (com.android.billingclient.api.c_2) (productIterator.hasNext()
                        ? productIterator.next() : null);
                // A flow with no SKU details would throw a NullPointerException here.
                Objects.requireNonNull(firstSku);
                String sku = firstSku.getSku();
                String skuType = firstSku.getType();
                // Subscriptions additionally require h.
                if (skuType.equals("subs") && !billingClient.h) {
                    int logLevel = zzb.a;
                    billingClient.h(com.android.billingclient.api.g_2.m);
                } else if ((flowParams.h || flowParams.b != null || flowParams.d != null || flowParams.e != 0 || flowParams.a) && !billingClient.j) {
                    int logLevel = zzb.a;
                    billingClient.h(com.android.billingclient.api.g_2.g);
                } else if (skuList.size() > 1 && !billingClient.o) {
                    int logLevel = zzb.a;
                    billingClient.h(com.android.billingclient.api.g_2.o);
                } else if (!productParams.isEmpty() && !billingClient.p) {
                    int logLevel = zzb.a;
                    billingClient.h(com.android.billingclient.api.g_2.q);
                } else {
                    boolean alternativeBilling = billingClient.r;
                    if (alternativeBilling && !billingClient.j) {
                        int logLevel = zzb.a;
                        billingClient.h(com.android.billingclient.api.g_2.r);
                    } else {
                        Future future;
                        // Only the j path sends the extras bundle; the fallback task carries just
                        // SKU and type, so proration and the old token are dropped there.
                        if (billingClient.j) {
                            boolean supportsV9 = billingClient.k;
                            boolean pendingPurchasesEnabled = billingClient.q;
                            String libraryVersion = billingClient.b;
                            int logLevel = zzb.a;
                            Bundle extras = new Bundle();
                            extras.putString("playBillingLibraryVersion", libraryVersion);
                            int prorationModeValue = flowParams.e;
                            // Mode 0 is the plain-purchase default and is left out of the bundle.
                            if (prorationModeValue != 0) {
                                extras.putInt("prorationMode", prorationModeValue);
                            }
                            if (!TextUtils.isEmpty(flowParams.b)) {
                                extras.putString("accountId", flowParams.b);
                            }
                            if (!TextUtils.isEmpty(flowParams.d)) {
                                extras.putString("obfuscatedProfileId", flowParams.d);
                            }
                            if (flowParams.h) {
                                extras.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extras.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(flowParams.c)) {
                                extras.putString("oldSkuPurchaseToken", flowParams.c);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extras.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extras.putString("paymentsPurchaseParams", null);
                            }
                            if (supportsV9 && pendingPurchasesEnabled) {
                                extras.putBoolean("enablePendingPurchases", true);
                            }
                            if (alternativeBilling) {
                                extras.putBoolean("enableAlternativeBilling", true);
                            }
                            List productList;
                            if (!skuList.isEmpty()) {
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> offerIds = new ArrayList<>();
                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                ArrayList<String> serializedDocids = new ArrayList<>();
                                boolean hasOfferIdTokens = false;
                                boolean hasOfferIds = false;
                                boolean hasOfferTypes = false;
                                boolean hasSerializedDocids = false;
                                // Lists stay index-aligned with the SKUs, holding empty entries
                                // too. Each list is attached only if some entry is non-empty;
                                // offer ids "" and "x" give SKU_OFFER_ID_LIST ["", "x"].
                                for (SkuDetails details : (ArrayList<SkuDetails>) skuList) {
                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                    }
                                    String offerIdToken = details.b.optString("offerIdToken");
                                    // Older details carry the token under the snake-case key.
                                    if (offerIdToken.isEmpty()) {
                                        offerIdToken = details.b.optString("offer_id_token");
                                    }
                                    String offerId = details.b.optString("offer_id");
                                    int offerType = details.b.optInt("offer_type");
                                    String serializedDocid = details.b.optString("serializedDocid");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferIds |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferTypes |= offerType != 0;
                                    hasSerializedDocids |= !TextUtils.isEmpty(serializedDocid);
                                    serializedDocids.add(serializedDocid);
                                }
                                productList = productParams;
                                if (!skuDetailsTokens.isEmpty()) {
                                    extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (hasOfferIdTokens) {
                                    extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferIds) {
                                    extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferTypes) {
                                    extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                if (hasSerializedDocids) {
                                    extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                }
                                // The first SKU goes as the main sku; the rest follow as
                                // additionalSkus, so three SKUs give two additional entries.
                                if (skuList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                    for (int i3 = 1; i3 < skuList.size(); i3++) {
                                        additionalSkus.add(((SkuDetails) skuList.get(i3)).getSku());
                                        additionalSkuTypes.add(((SkuDetails) skuList.get(i3)).getType());
                                    }
                                    extras.putStringArrayList("additionalSkus", additionalSkus);
                                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                productList = productParams;
                                ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                if (productList.size() > 0) {
                                    com.android.billingclient.api.c_2 product = (com.android.billingclient.api.c_2) productList.get(0);
                                    throw null;
                                }
                                extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                if (!skuDetailsTokens.isEmpty()) {
                                    extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    extras.putStringArrayList("additionalSkus", additionalSkus);
                                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            // Offer tokens require m; without it the launch is rejected before any
                            // request is made.
                            if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                                billingClient.h(com.android.billingclient.api.g_2.p);
                                break launch;
                            }
                            boolean hasSkuPackageName;
                            if (!TextUtils.isEmpty(firstSku.c())) {
                                extras.putString("skuPackageName", firstSku.c());
                                hasSkuPackageName = true;
                            } else {
                                if (firstProduct != null) {
                                    throw null;
                                }
                                hasSkuPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                extras.putString("accountName", null);
                            }
                            // A proxy package that cannot be found is recorded as "package not
                            // found" instead of failing the launch.
                            Intent intent = activity.getIntent();
                            if (intent == null) {
                                int intentLogLevel = zzb.a;
                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                extras.putString("proxyPackage", proxyPackage);
                                try {
                                    extras.putString("proxyPackageVersion",
                                            billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    extras.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            int apiVersion;
                            // Picks the highest version the flags allow: 17 for products, 15 with
                            // a package name, 9 for k, else 7 with vr, else 6.
                            if (billingClient.p && !productList.isEmpty()) {
                                apiVersion = 17;
                            } else if (billingClient.n && hasSkuPackageName) {
                                apiVersion = 15;
                            } else if (billingClient.k) {
                                apiVersion = 9;
                            } else {
                                apiVersion = flowParams.h ? 7 : 6;
                            }
                            future = billingClient.j(new ExtraParamsBuyIntentTask(billingClient, apiVersion, sku, skuType, flowParams, extras), 5000L, null, billingClient.c);
                        } else {
                            future = billingClient.j(new BuyIntentTask(billingClient, sku, skuType), 5000L, null, billingClient.c);
                        }
                        try {
                            // Waits at most 5000 ms. Timeout or cancellation reports g_2.l, any
                            // other exception g_2.k, and a non-zero code is reported with its
                            // debug message.
                            Bundle result = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = zzb.a(result);
                            String debugMessage = zzb.e(result);
                            if (responseCode != 0) {
                                int logLevel = zzb.a;
                                com.android.billingclient.api.e_2 billingResult = new com.android.billingclient.api.e_2();
                                billingResult.a = responseCode;
                                billingResult.b = debugMessage;
                                billingClient.h(billingResult);
                                break launch;
                            }
                            // On success the buy PendingIntent is handed to ProxyBillingActivity,
                            // started from the caller's activity.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) result.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                        } catch (TimeoutException | CancellationException e) {
                            int logLevel = zzb.a;
                            billingClient.h(com.android.billingclient.api.g_2.l);
                            break launch;
                        } catch (Exception e) {
                            int logLevel = zzb.a;
                            billingClient.h(com.android.billingclient.api.g_2.k);
                            break launch;
                        }
                        com.android.billingclient.api.e_2 okResult = com.android.billingclient.api.g_2.j;
                    }
                }
            }
        }
        // Reached on every path that does not throw; launch rejections travel through h, not
        // through this return value.
        return io.reactivex.rxjava3.core.Single.create(new ProrationModeAction(purchaseFlow, skuDetails, storeBillingProrationMode, 2));
    }
}
