/*
 * Routes callbacks from several libraries to one stored target object. Each callback method casts
 * that target to the type it needs, so an instance works only for the callback that matches its
 * target, and any other call fails with a ClassCastException. The handlers cover a remote-config
 * fetch result, merging four config maps, opening an ad's click-through link, and starting a
 * database transaction.
 */
package app.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.media.ad.AdType;

import app.player.ads.AdPresenter;

import app.adtracking.PlayerEvent;
import kotlin.jvm.internal.Intrinsics;
import customizer.CustomizerResponse;
import app.events.AdCallback;
import app.function.ThrowingQuadFunction;
import app.player.view2.PlayerEventsSource;
import app.tracking2.TrackingEvent;
import kotlin.collections.CollectionsKt;
import ads.vast.model.ClickThrough;
import ads.vast.model.Creative;
import ads.vast.model.Linear;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class DelegatingAdapter implements OnSuccessListener,
        ThrowingQuadFunction,
        PlayerEventsSource.StateListener {

    public final int kind;
    /**
     * Receiver for every delegated call; its runtime type must match the method that is invoked.
     */
    public final Object target;

    public DelegatingAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Hands the fetch result to the config manager's activation handler; a result that is not a
     * Boolean throws ClassCastException.
     */
    @Override
    public void onSuccess(Object object) {
        ((RemoteConfigManager)this.target).onFetchActivated((Boolean)object);
    }

    @Override
    public Object apply(Object a, Object b, Object c, Object d) {
        // Expects the base config map first, then the device, profile and user customizer
        // responses, in that order.
        ConfigLoaderImpl impl = (ConfigLoaderImpl)this.target;
        Map map = (Map)a;
        CustomizerResponse deviceResponse = (CustomizerResponse)b;
        CustomizerResponse profileResponse = (CustomizerResponse)c;
        CustomizerResponse userResponse = (CustomizerResponse)d;
        // Clearing first means the loaded keys hold only this call's variants, appended device
        // first, then profile, then user.
        impl.loadedKeys.clear();
        impl.loadedKeys.addAll(deviceResponse.variants);
        impl.loadedKeys.addAll(profileResponse.variants);
        impl.loadedKeys.addAll(userResponse.variants);
        // Passes the base map and the three response maps to the merge in the same order as the
        // arguments.
        return impl.mergeConfigs(Arrays.asList(new Map[]{map, deviceResponse.response, profileResponse.response, userResponse.response}));
    }

    @Override
    public void onStateChanged() {
        // Uses only the first click-through URL and the first click-tracking URL; a null or empty
        // value at any step skips the rest of the click handling.
        AdPresenter p = (AdPresenter)this.target;
        Intrinsics.checkNotNullParameter(p, "this$0");
        Creative creative = p.creative;
        // If no installed app can handle the link, the ActivityNotFoundException is caught and the
        // click ends quietly, after the tracking ping and ad callback have already run.
        try {
            Linear linear = creative.getLinear();
            if (linear != null) {
                List<ClickThrough> urlsToOpen = linear.getClicksThrough();
                List<String> pingsToReceive = linear.getClicksTracking();
                if (urlsToOpen != null && !urlsToOpen.isEmpty()) {
                    Uri adError = Uri.parse(urlsToOpen.get(0).getContent());
                    if (adError != null) {
                        Context activityContext = p.getHostContext();
                        if (activityContext != null) {
                            // The tracking ping is sent only when there is a link to open and a
                            // context to open it with, and always before the link is launched.
                            if (pingsToReceive != null && !pingsToReceive.isEmpty()) {
                                List urlsArray = CollectionsKt.listOf(new TrackingEvent("clickTracking", null, pingsToReceive.get(0)));
                                p.reporter.trackAds(urlsArray);
                            }

                            AdType adError1 = p.adType;
                            if (adError1 != null) {
                                AdCallback adCallback = p.adTracker;
                                if (adCallback != null) {
                                    adCallback.onAdError(adError1);
                                }
                            }

                            // A generic VIEW intent lets the system pick which app shows the URL.
                            Intent linkIntent = (new Intent("android.intent.action.VIEW")).setData(adError);
                            Intrinsics.checkNotNullExpressionValue(linkIntent, "Intent(Intent.ACTION_VIEW).setData(uri)");
                            // Starting an activity from a non-activity context needs a new task.
                            if (!(activityContext instanceof Activity)) {
                                linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }

                            activityContext.startActivity(linkIntent);
                        }
                    }
                }
            }

        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Begins a transaction on the target database and returns null; the caller owns the
     * transaction and must end it on the same database.
     */
    public Object startTransaction() {
        SQLiteDatabase db = (SQLiteDatabase)this.target;
        db.beginTransaction();
        return null;
    }
}
