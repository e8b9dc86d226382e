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
import analytics.PlaybackListener;
import auth.AuthModule;
import cct.TransportBackend;
import kotlin.jvm.internal.Intrinsics;
import customizer.CustomizerResponse;
import encoding.EventFormat;
import app.events.AdCallback;
import app.function.ThrowingQuadFunction;
import insets.InsetsListener;
import insets.ViewInsets;
import insets.WindowInsetsWrapper;
import listeners.ListenerList;
import app.player.view2.PlayerEventsSource;
import responses.LogResponseBody;
import responses.LogResponseParser;
import seeking.Seeker;
import seeking.StreamMetadata;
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

/**
 * One adapter object serves many callback interfaces. The caller picks which method to call, and
 * `target` is cast to whatever type that method expects, so a mismatched target fails with
 * ClassCastException. `kind` is read only by create and invoke.
 */
public final class DelegatingAdapter implements ComponentFactory,
        ListenerList.Event,
        SQLiteEventStore.c_2,
        AuthModule.AuthCallback,
        Seeker.PositionConverter,
        OnSuccessListener,
        InsetsListener,
        ThrowingQuadFunction,
        PlayerEventsSource.StateListener {

    public final int kind;
    public final Object target;

    public DelegatingAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object create(ComponentContainer container) {
        switch(this.kind) {
            case 0: return this.target;
            // Any kind other than 0 treats the target as a CrashlyticsRegistrar.
            default: return CrashlyticsRegistrar.a((CrashlyticsRegistrar)this.target, container);
        }
    }

    @Override
    public long convert(long l) {
            return ((StreamMetadata)this.target).toPosition(l);
        }

    @Override
    public void onSuccess(Object object) {
        ((RemoteConfigManager)this.target).onFetchActivated((Boolean)object);
    }

    /**
     * Kind 3 passes the held Metadata to the listener. Every other kind only signals a playback
     * event and ignores the target.
     */
    @Override
    public void invoke(Object object) {
        switch(this.kind) {
            case 3:
                Metadata metadata = (Metadata)this.target;
                ((Player.Listener)object).onMetadata(metadata);
                break;
            default:
                ((PlaybackListener)object).onPlaybackEvent();
                break;
        }
    }

    @Override
    public Object apply(Object a, Object b, Object c, Object d) {
        ConfigLoaderImpl impl = (ConfigLoaderImpl)this.target;
        Map map = (Map)a;
        CustomizerResponse deviceResponse = (CustomizerResponse)b;
        CustomizerResponse profileResponse = (CustomizerResponse)c;
        CustomizerResponse userResponse = (CustomizerResponse)d;
        // The keys are rebuilt on each call, so variants from an earlier load do not survive. They
        // are added in device, profile, user order, and a null response throws
        // NullPointerException.
        impl.loadedKeys.clear();
        impl.loadedKeys.addAll(deviceResponse.variants);
        impl.loadedKeys.addAll(profileResponse.variants);
        impl.loadedKeys.addAll(userResponse.variants);
        // The merge receives the base map first, then the device, profile and user responses, in
        // that fixed order.
        return impl.mergeConfigs(Arrays.asList(new Map[]{map, deviceResponse.response, profileResponse.response, userResponse.response}));
    }

    /**
     * Opens the first click-through URI of the linear creative. Nothing happens when there is no
     * linear creative, no click-through or no host context.
     */
    @Override
    public void onStateChanged() {
        AdPresenter p = (AdPresenter)this.target;
        Intrinsics.checkNotNullParameter(p, "this$0");
        Creative creative = p.creative;
        try {
            Linear linear = creative.getLinear();
            if (linear != null) {
                List<ClickThrough> urlsToOpen = linear.clickThroughs;
                List<String> pingsToReceive = linear.clickTrackings;
                if (urlsToOpen != null && !urlsToOpen.isEmpty()) {
                    Uri adError = Uri.parse(urlsToOpen.get(0).getContent());
                    if (adError != null) {
                        Context activityContext = p.getHostContext();
                        if (activityContext != null) {
                            // Only the first click-tracking URL is reported, and it is reported
                            // before the browser is launched.
                            if (pingsToReceive != null && !pingsToReceive.isEmpty()) {
                                List urlsArray = CollectionsKt.listOf(new TrackingEvent("clickTracking", null, pingsToReceive.get(0)));
                                p.reporter.report(urlsArray);
                                p.eventTracker.track(new PlayerEvent.AdUserInteraction());
                            }

                            AdType adError1 = p.adType;
                            if (adError1 != null) {
                                AdCallback adCallback = p.adTracker;
                                if (adCallback != null) {
                                    adCallback.onAdError(adError1);
                                }
                            }

                            Intent linkIntent = (new Intent("android.intent.action.VIEW")).setData(adError);
                            Intrinsics.checkNotNullExpressionValue(linkIntent, "Intent(Intent.ACTION_VIEW).setData(uri)");
                            // Starting an activity from a non-activity context needs a new task.
                            if (!(activityContext instanceof Activity)) {
                                linkIntent.setFlags(268435456);
                            }

                            activityContext.startActivity(linkIntent);
                        }
                    }
                }
            }

        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public Object execute() {
        ((Uploader)this.target).i.w();
        return null;
    }

    /**
     * Begins a transaction and returns null, so the caller must end it.
     */
    public Object startTransaction() {
        SQLiteDatabase db = (SQLiteDatabase)this.target;
        EventFormat invokable = SQLiteEventStore.z;
        db.beginTransaction();
        return null;
    }

    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper windowInsets) {
        // The target view receives the insets, not the view passed in.
        View targetView = (View)this.target;
        return ViewInsets.applyInsets(targetView, windowInsets);
    }

    public Object sendRequest(Object input) throws IOException {
        TransportBackend backend = (TransportBackend)this.target;
        TransportBackend.HttpRequest request = (TransportBackend.HttpRequest)input;
        Objects.requireNonNull(backend);
        Logging.d("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection connection = (HttpURLConnection)URLConnectionInstrumentation.openConnection(request.url.openConnection());
        // The connect timeout is fixed at 30000 ms (30 s). Only the read timeout comes from the
        // backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here. A 301, 302 or 307 is returned with its Location URL so
        // the caller can decide whether to retry.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.3"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Connection failures are reported as 500, encoding and other I/O failures as 400.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            backend.encoder.encode(request.requestBody, new BufferedWriter(new OutputStreamWriter(stream)));
        } catch (ConnectException | UnknownHostException e) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new TransportBackend.HttpResponse(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        Logging.i("CctTransportBackend", "Status Code: " + responseCode);
        Logging.i("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
        Logging.i("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Any status other than 200 or a redirect carries no wait time and no body is read.
            if (responseCode != 200) {
                return new TransportBackend.HttpResponse(responseCode, null, 0L);
            }
            // The body is gunzipped only when the server marks it gzip. Otherwise it is read as
            // sent.
            try (InputStream inputStream = connection.getInputStream();
                 InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream)
                         : inputStream) {
                long nextRequestWaitMillis = ((LogResponseBody)LogResponseParser.parse(new BufferedReader(new InputStreamReader(stream)))).nextRequestWaitMillis;
                return new TransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
            }
        }
        // A missing Location header makes the URL constructor throw, and the exception reaches the
        // caller as an IOException.
        String location = connection.getHeaderField("Location");
        return new TransportBackend.HttpResponse(responseCode, new URL(location), 0L);
    }
}
