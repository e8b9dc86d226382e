/*
 * Runs one of several background jobs picked by an integer, casting the single payload to whatever
 * that job expects and returning its result from call. Kind 0 parses a bundled raw resource into a
 * list, kind 2 fetches and stores an advertising id and wraps the outcome in a splash task result,
 * kind 3 collects logo paths from subscriptions, and every other kind, including 1, turns device
 * consent into a startup result. Both values are fixed at construction, and call only reads them.
 */
package app.tasks;

import advertising.PlaybackCallback;
import app.consent2.SplashPayload;
import app.consent2.SplashTaskResult;
import app.events.ExceptionCallback;
import app.functions2.StartupResult;
import okio.Okio;
import app.parser2.ResponseParser;

import com.obnomex.plugin.advertisingid.domain.AdvertisingIdRecoverableException;

import consent4.DeviceConsent;

import fr.m6.m6replay.component.contentrating.data.localstorage.LocalContentRatingProvider;
import fr.m6.m6replay.feature.premium.data.freemium.model.Pack;
import fr.m6.m6replay.feature.premium.domain.offer.model.Extra;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.AdvertisingIdTask;
import fr.evradex.app.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Runs one of several background jobs, selected by {@code kind}, on the given payload.
 */
public final class DispatchingCallable implements Callable {
    /**
     * Selects the branch in call; the payload must have the type that branch casts to, or call
     * throws ClassCastException.
     */
    public final int kind;
    public final Object payload;

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                {
                    // Reads the bundled default content ratings
                    LocalContentRatingProvider provider = (LocalContentRatingProvider) this.payload;
                    InputStream stream = provider.getContext().getResources().openRawResource(R.raw.default_csa);
                    return (List) new ResponseParser(1).parse(Okio.buffer(Okio.source(stream)), null);
                }
            case 2:
                {
                    AdvertisingIdTask task = (AdvertisingIdTask) this.payload;
                    SplashTaskResult result;
                    try {
                        // The flag passed to the source is the negation of appManager.active.
                        PlaybackCallback advertisingId = task.advertisingIdSource.fetchAdvertisingId(!task.appManager.active);
                        task.advertisingIdStorage.writeAdvertisingId(advertisingId);
                        // Success reports error code 0 with both result flags true.
                        result = new SplashTaskResult(true, true, new SplashPayload.AdvertisingId(0));
                    } catch (AdvertisingIdRecoverableException e) {
                        // A recoverable failure keeps the exception's own error code and sets both
                        // flags false.
                        result = new SplashTaskResult(false, false, new SplashPayload.AdvertisingId(e.getErrorCode()));
                    } catch (IllegalStateException e) {
                        // An IllegalStateException goes to stackTraceTaggingPlan with an empty map
                        // and is reported as code -1; any other exception leaves call uncaught.
                        task.stackTraceTaggingPlan.onException(e, java.util.Collections.emptyMap());
                        result = new SplashTaskResult(false, false, new SplashPayload.AdvertisingId(-1));
                    }
                    return result;
                }
            case 3:
                final List<String> logoPaths = new ArrayList<>();
                // Each item is cast to Subscription, and items with no extra or no logo path are
                // skipped, so three subscriptions with one missing logo give two paths, and an
                // empty list gives an empty result.
                for(Object item: ((List)this.payload)) {
                    Extra extra = ((Subscription)item).getOffer().getExtra();
                    String logoPath = null;
                    if(extra != null) {
                        logoPath = extra.getLogoPath();
                    }
                    if(logoPath != null) {
                        logoPaths.add(logoPath);
                    }
                }
                return logoPaths;
            default:
                {
                    DeviceConsent deviceConsent = (DeviceConsent) this.payload;
                    // Returns Proceed holding the consent when any consent is present, else the
                    // shared Done instance.
                    return deviceConsent.hasAnyConsent() ? new StartupResult.Proceed(deviceConsent) : StartupResult.Done.INSTANCE;
                }
        }
    }

    /**
     * The payload comes before the kind here, in reverse of the field order.
     */
    public DispatchingCallable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }
}
