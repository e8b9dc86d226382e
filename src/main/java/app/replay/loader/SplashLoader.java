/*
 * Runs the splash-screen startup as a tree of background steps under an empty root task, adding
 * only the steps whose flag in the saved SplashParallelTaskLoaderData is not yet set. In each
 * step, runInBackground does the work, validate decides whether the result counts as success, and
 * onResult writes the outcome back into that shared data object. A rerun built from the same data
 * therefore skips finished steps. The constructor attaches steps with addDependent, using a
 * running parent variable so each new step hangs under the last one attached, and a second consent
 * chain branches off that main chain.
 */
package app.replay.loader;

import android.content.Context;

import fr.m6.m6replay.manager.M6ContentRatingManager;

import advertising.AdvertisingIdSource;
import advertising.AdvertisingIdStorage;
import advertising.PlaybackCallback;
import app.config3.ConfigLoader;
import app.config3.IgnoringConsumer;
import app.config3.RemoteConfig;
import app.util5.CommonUtilsKt;
import app.config.ConfigStore;
import consent4.DeviceConsent;
import app.consent.device.DeviceConsentStore;
import app.data.ApiClient;
import app.data.ContentCache;
import app.events.SplashCallback;
import account.GigyaUserInfo;
import app.parser.OperatorsChannelsMapParser;
import app.parser.ThemeMapParser;
import app.policy.DeviceInfo;
import app.policy.GmsPlayServicesApi;
import app.session.SessionSource;
import app.functions2.StartupResult;
import app.functions2.StartupSource;
import app.time.TimeExtensionsKt;
import app.time.TimeRepository;
import tagging.TaggingPlanSet;
import installation.InstallationIdSource;
import installation.InstallationIdWriter;

import com.obnomex.feature.consent.device.domain.usecase.GetDefaultDeviceConsentUseCase;
import com.obnomex.plugin.advertisingid.domain.AdvertisingIdRecoverableException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.security.ProviderInstaller;

import fr.m6.m6replay.component.contentrating.domain.usecase.GetContentRatingUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.GetGeolocationUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase;
import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase;
import fr.m6.m6replay.model.Geoloc;
import fr.m6.m6replay.model.OperatorsChannels;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.m6.m6replay.model.splash.SplashParallelTaskLoaderData;
import fr.m6.m6replay.provider.BundleProvider;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import toothpick.Scope;

/**
 * Steps are inner classes, so each one reads scope, data and the use-case fields of the enclosing
 * loader directly.
 */
public final class SplashLoader extends ParallelTaskLoader<SplashParallelTaskLoaderData> {
    /**
     * Resolves each step's collaborators. Some are fetched in step field initialisers, which run
     * inside this constructor, and others are fetched on the background thread.
     */
    public final Scope scope;
    /**
     * GeolocLogStep uses this clock twice: once to sync the server time and once to format the
     * server date.
     */
    public final TimeRepository serverClock;
    public final GetGeolocationUseCase geolocationUseCase;
    public final GetLocalGeolocationUseCase localGeolocationUseCase;

    /**
     * Progress flags shared by every step. The constructor reads them to choose which steps to
     * add, and each onResult sets them.
     */
    public SplashParallelTaskLoaderData data;
    public EmptyTask rootTask;

    public SplashLoader(Context context, Scope scope, SplashParallelTaskLoaderData savedData) {
        super(context);
        debug = false;
        this.scope = scope;
        serverClock = scope.getInstance(TimeRepository.class);
        geolocationUseCase = scope.getInstance(GetGeolocationUseCase.class);
        localGeolocationUseCase = scope.getInstance(GetLocalGeolocationUseCase.class);

        // savedData must be non-null, because its flags are read straight away below.
        data = savedData;

        // parent marks the tail of the main chain. Assigning it inside addDependent makes each new
        // step the attachment point for the next one.
        Task2<?> parent = rootTask = new EmptyTask();
        if (!data.hasConfig) {
            // Both steps are gated on hasConfig, but only AdvertisingIdStep sets it. A run where
            // the id is not written therefore repeats the provider install as well.
            parent.addDependent(parent = new ProviderInstallStep());
            if (!data.hasConfig) {
                parent.addDependent(parent = new AdvertisingIdStep());
            }
        }
        if (!data.hasSettings) {
            // UserIdStep hangs directly off the root, not off parent, so it sits outside the
            // provider and advertising-id chain.
            rootTask.addDependent(new UserIdStep());
        }

        if (!data.hasUser) {
            parent.addDependent(parent = new ConfigLoadStep());
        }

        if (!data.hasGeolocationCache) {
            parent.addDependent(parent = new GeolocStep());
        }

        if (!data.isLocationEnabled) {
            parent.addDependent(parent = new GeolocLogStep());
        }

        if (!data.hasBundle) {
            parent.addDependent(parent = new ServiceFlagStep());
        }

        // Consent-related steps hang off their own chain; the bundle steps below stay on parent
        Task2<?> consentParent;
        // consentGiven is a nullable Boolean, and only TRUE skips ConsentStep. Null and FALSE both
        // add it.
        if (data.consentGiven != Boolean.TRUE) {
            parent.addDependent(consentParent = new ConsentStep());
        } else {
            // Without ConsentStep, the consent chain starts at the current tail of the main chain.
            consentParent = parent;
        }

        if (!data.isSplashDone) {
            // InstallReferrerStep is attached without moving consentParent, so it is a leaf and
            // the rating steps are its siblings.
            consentParent.addDependent(new InstallReferrerStep());
        }

        if (!data.isConnected) {
            // The steps below hang under the ratings: AdsSettingsStep's ContentCache.init loads the
            // followed programmes, which are asked for under the rating this step sets.
            consentParent.addDependent(consentParent = new ContentRatingStep());
        }

        if (!data.isGdprAccepted) {
            consentParent.addDependent(consentParent = new TrackingConsentStep());
        }

        if (!data.isAppUpToDate) {
            consentParent.addDependent(new AdsSettingsStep());
        }

        if (!data.hasServices) {
            // These three attach to parent, the tail of the main chain, as siblings of the consent
            // chain rather than under it.
            parent.addDependent(new BundleFlagStep());
        }

        if (!data.hasMultipleServices) {
            parent.addDependent(new ThemesStep());
        }

        if (!data.hasPendingTask) {
            parent.addDependent(new OperatorsChannelsStep());
        }
    }

    /**
     * Checks Play Services availability and, only on success, updates the security provider. A
     * failed update is swallowed, and the availability code is still returned.
     */
    public final class ProviderInstallStep extends Task2<Integer> {
        @Override
        public final Integer runInBackground() {
            int availability =
                GmsPlayServicesApi.INSTANCE.checkAvailability(getContext());

            if (availability == ConnectionResult.SUCCESS) {
                try {
                    ProviderInstaller.installIfNeeded(getContext());
                } catch (Exception e) {
                    // Ignorer, carrément
                }
            }
            return availability;
        }

        @Override
        public final boolean validate(Integer result) {
            // A non-success code fails the step only when the device rating makes Play Services
            // mandatory. Otherwise any code passes.
            return !DeviceInfo.DefaultHolder.DEFAULT.rating.getPlayServicesMandatory() || result == ConnectionResult.SUCCESS;
        }

        @Override
        public final void onResult(Integer result) {
            // When Play Services are optional, the error code is forced to SUCCESS, so an
            // unavailable service never surfaces as an error.
            data.errorCode = DeviceInfo.DefaultHolder.DEFAULT.rating.getPlayServicesMandatory() ? result : ConnectionResult.SUCCESS;
        }
    }

    public final class AdvertisingIdStep extends Task2<Result2> {
        @Override
        public final Result2 runInBackground() {
            try {
                AdvertisingIdSource advId = scope.getInstance(AdvertisingIdSource.class);
                PlaybackCallback id = advId.fetchAdvertisingId(!DeviceInfo.DefaultHolder.DEFAULT.rating.getPlayServicesMandatory());
                return new Result2.Success(id);
            } catch (AdvertisingIdRecoverableException e) {
                // A recoverable failure becomes a RepairableError carrying its code, which
                // onResult copies into data.errorCode. Other exceptions are not caught here.
                return new Result2.RepairableError(e.getErrorCode());
            }
        }

        @Override
        public final boolean validate(Result2 result) {
            return result instanceof Result2.Success;
        }

        @Override
        public final void onResult(Result2 result) {
            if (result instanceof Result2.Success) {
                // The id is written to storage only on success, together with the flag that keeps
                // this step and ProviderInstallStep from running again.
                data.hasConfig = true;
                scope.getInstance(AdvertisingIdStorage.class)
                        .writeAdvertisingId(((Result2.Success) result).getId());
            } else {
                data.errorCode = ((Result2.RepairableError) result).getStatusCode();
            }
        }
    }

    public final class UserIdStep extends Task2<String> {
        @Override
        public final String runInBackground() {
            InstallationIdSource idProvider = scope.getInstance(InstallationIdSource.class);
            String idFuture = null;
            try {
                // Any failure while blocking for the id leaves null, which validate rejects and
                // onResult ignores, so hasSettings stays false.
                idFuture = idProvider.fetchInstallationId().blockingGet();
            } catch (Exception e) {
            }
            return idFuture;
        }

        @Override
        public final boolean validate(String result) {
            return result != null;
        }

        @Override
        public final void onResult(String userId) {
            if (userId != null) {
                data.hasSettings = true;
                scope.getInstance(InstallationIdWriter.class)
                        .writeInstallationId(userId);
            }
        }
    }

    public final class ConfigLoadStep extends Task2<Boolean> {
        @Override
        public final Boolean runInBackground() {
            // Completion of the load maps to true and any error to false, so a failed config load
            // shows up as a failed validate rather than an exception.
            return scope.getInstance(ConfigLoader.class)
                    .load().toSingleDefault(true).onErrorReturnItem(false).blockingGet();
        }

        @Override
        public final boolean validate(Boolean ready) {
            return ready;
        }

        @Override
        public final void onResult(Boolean ready) {
            if (ready) {
                data.hasUser = true;
            }
        }
    }

    public final class AdsSettingsStep extends Task2<Boolean> {
        /**
         * Both dependencies are resolved when the step object is built in the SplashLoader
         * constructor, not on the background thread.
         */
        public final ConfigStore configStore = scope.getInstance(ConfigStore.class);
        public final RemoteConfig remoteConfig = scope.getInstance(RemoteConfig.class);

        public AdsSettingsStep() {
        }

        @Override
        public final Boolean runInBackground() {
            return ContentCache.init(getContext(), configStore, remoteConfig);
        }

        @Override
        public final boolean validate(Boolean ready) {
            return ready;
        }

        @Override
        public final void onResult(Boolean ready) {
            // The flag records whether the cache initialised, so a failure runs again next time.
            data.isAppUpToDate = ready;
        }
    }

    public final class GeolocStep extends Task2<Geoloc> {
        @Override
        public final Geoloc runInBackground() {
            // Blocks on the remote geolocation call. An error thrown here is not caught inside
            // this step.
            return geolocationUseCase.execute(true)
                    .blockingGet();
        }

        @Override
        public final boolean validate(Geoloc result) {
            // Any geolocation, including null, is accepted, and onResult marks the cache as done
            // whatever came back.
            return true;
        }

        @Override
        public final void onResult(Geoloc geoloc) {
            data.hasGeolocationCache = true;
        }
    }

    public final class GeolocLogStep extends Task2<Boolean> {
        @Override
        public final Boolean runInBackground() {
            // A clock sync that completes gives true and an error gives false. validate accepts
            // both, so this step never fails the splash.
            return serverClock.getClock().toSingleDefault(true).onErrorReturnItem(false).blockingGet();
        }

        @Override
        public final boolean validate(Boolean result) {
            return true;
        }

        @Override
        public final void onResult(Boolean result) {
            data.isLocationEnabled = true;
            // Reads the locally held geolocation after the clock sync. The formatted line below
            // needs both the server date and this geolocation.
            Geoloc geoloc = localGeolocationUseCase.execute();
            if (geoloc != null) {
                String.format(Locale.US, "[GEOLOC] serverDate : %s localDate %s lag %f country %s ip %s",
                        TimeExtensionsKt.toDate(serverClock),
                        new Date(),
                        geoloc.lag,
                        geoloc.getCountryCode(),
                        geoloc.ip);
            }
        }
    }

    public final class ServiceFlagStep extends Task2<Boolean> {
        @Override
        public final Boolean runInBackground() {
            // hasBundle mirrors this result, so a false bundle init fails validate and the step
            // runs again on the next start.
            return BundleProvider.initBundle(getContext());
        }

        @Override
        public final boolean validate(Boolean result) {
            return result;
        }

        @Override
        public final void onResult(Boolean result) {
            data.hasBundle = result;
        }
    }

    public final class ConsentStep extends Task2<StartupResult> {
        @Override
        public final StartupResult runInBackground() {
            // Only a Proceed result carries a device consent to store. Any other result is
            // returned unstored and fails validate.
            try {
                StartupSource startupSource = scope.getInstance(StartupSource.class);
                StartupResult result = startupSource.observe().blockingGet();
                if (result instanceof StartupResult.Proceed) {
                    DeviceConsent deviceConsent = ((StartupResult.Proceed) result).getDestination();
                    DeviceConsentStore consentStore = scope.getInstance(DeviceConsentStore.class);
                    consentStore.setDeviceConsent(deviceConsent);
                }
                return result;
            } catch (Exception e) {
                // On any error, the default device consent is wrapped as Proceed, so this step
                // passes even when the startup source fails.
                GetDefaultDeviceConsentUseCase useCase = scope.getInstance(GetDefaultDeviceConsentUseCase.class);
                DeviceConsent consent = useCase.getDefaultConsent();
                return new StartupResult.Proceed(consent);
            }
        }

        @Override
        public final boolean validate(StartupResult result) {
            return result instanceof StartupResult.Proceed;
        }

        @Override
        public final void onResult(StartupResult result) {
            // consentGiven becomes true for Proceed, false for any other result and null for a
            // null result. Only true skips this step next time.
            data.consentGiven = (result != null) ? result instanceof StartupResult.Proceed : null;
        }
    }

    public final class TrackingConsentStep extends Task2<Boolean> {
        /**
         * Side results written by runInBackground and read afterwards by validate and onResult.
         */
        public boolean failed;
        public boolean consentGranted;
        public boolean hasConsent;

        @Override
        public final Boolean runInBackground() {
            SessionSource sessionSource = scope.getInstance(SessionSource.class);
            try {
                hasConsent = sessionSource.loggedInStatus().blockingGet();
                consentGranted = hasConsent;
                if (hasConsent) {
                    GigyaUserInfo userInfo = sessionSource.userInfoMaybe()
                            .blockingGet();
                    // The logged-in status is read again after the user info fetch, so
                    // consentGranted reflects the state after that fetch. For example, a first
                    // read of true and a second of false lets the step pass.
                    consentGranted = sessionSource.loggedInStatus().blockingGet();
                    return userInfo != null;
                }
                // A user who is not logged in returns false with consentGranted false, which
                // validate treats as success.
                return false;
            } catch (Exception e) {
                failed = true;
                return false;
            }
        }

        @Override
        public final boolean validate(Boolean result) {
            // Passes when user info was found, or when the user is not logged in, provided no
            // exception occurred. For example, logged in with null user info gives result false
            // and consentGranted true, so the step fails.
            return (result || !consentGranted) && !failed;
        }

        @Override
        public final void onResult(Boolean result) {
            // Tagging is changed only when the first status read reported a login. It is set from
            // the session's current user, or reset when either the result or that user is missing.
            if (hasConsent) {
                SessionSource session = scope.getInstance(SessionSource.class);
                GigyaUserInfo user = session.currentUserInfo();
                if (result && user != null) {
                    TaggingPlanSet.INSTANCE.setUser(user);
                } else {
                    TaggingPlanSet.INSTANCE.reset();
                }
            }
            data.isGdprAccepted = (result || !consentGranted) && !failed;
        }
    }

    public final class InstallReferrerStep extends Task2<String> {
        public final GetInstallReferrerUrlUseCase installReferrerUseCase =
                scope.getInstance(GetInstallReferrerUrlUseCase.class);
        public final SplashCallback taggingPlan =
                scope.getInstance(SplashCallback.class);

        @Override
        public final String runInBackground() {
            int availability = GmsPlayServicesApi.INSTANCE.checkAvailability(getContext());
            if (availability == ConnectionResult.SUCCESS) {
                try {
                    // The referrer lookup is deferred until subscription, and a found URL is
                    // passed to the splash callback. An empty result yields null from blockingGet,
                    // and an error is caught below, so both give null.
                    return (String) io.reactivex.rxjava3.core.Maybe.<String>defer(installReferrerUseCase::execute)
                            .doOnSuccess(taggingPlan::onSplashMessage)
                            .doOnError(IgnoringConsumer.ONE_INSTANCE)
                            .blockingGet();
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        public final boolean validate(String result) {
            return result != null;
        }

        @Override
        public final void onResult(String url) {
            // isSplashDone is set whatever the outcome, so a missing referrer is not retried on
            // later starts.
            data.isSplashDone = true;
        }
    }

    public final class ContentRatingStep extends Task2<List<ContentRating>> {
        @Override
        public final List<ContentRating> runInBackground() {
            try {
                GetContentRatingUseCase useCase = scope.getInstance(GetContentRatingUseCase.class);
                return useCase.execute().blockingGet();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public final boolean validate(List<ContentRating> result) {
            return result != null;
        }

        @Override
        public final void onResult(List<ContentRating> ratings) {
            // A null list, from a failed lookup, leaves isConnected unchanged, so the ratings step
            // is added again next time.
            if (ratings != null) {
                try {
                    M6ContentRatingManager.init(getContext(), ratings);
                    // isConnected follows whether the rating manager reports itself initialised.
                    // An invalid-argument failure from init sets it to false.
                    data.isConnected = M6ContentRatingManager.sInitialized;
                } catch (IllegalArgumentException e) {
                    data.isConnected = false;
                }
            }
        }
    }

    public final class ThemesStep extends Task2<Map<String, Theme>> {
        @Override
        public final Map<String, Theme> runInBackground() {
            try {
                // Parses the themes from the bundled content. Any failure returns null, which
                // fails validate and leaves hasMultipleServices false.
                return (Map<String, Theme>) ApiClient.parseFromUri(getContext(), BundleProvider.buildContentUri("json/themes.json"), new ThemeMapParser());
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        public final boolean validate(Map<String, Theme> result) {
            return result != null;
        }

        @Override
        public final void onResult(Map<String, Theme> themes) {
            if (themes != null) {
                data.hasMultipleServices = true;
                Service.putThemes(themes);
            }
        }
    }

    public final class BundleFlagStep extends Task2<Boolean> {
        @Override
        public final Boolean runInBackground() {
            // hasServices is set only on true, so a failed service load leaves the flag unset and
            // the step is added again.
            return CommonUtilsKt.loadServices(getContext());
        }

        @Override
        public final boolean validate(Boolean result) {
            return result;
        }

        @Override
        public final void onResult(Boolean result) {
            if (result) {
                data.hasServices = true;
            }
        }
    }

    public final class OperatorsChannelsStep extends Task2<Map<String, OperatorsChannels>> {
        @Override
        public final Map<String, OperatorsChannels> runInBackground() {
            try {
                return (Map<String, OperatorsChannels>) ApiClient.parseFromUri(getContext(), BundleProvider.buildContentUri("json/operators_channels.json"), new OperatorsChannelsMapParser());
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        public final boolean validate(Map<String, OperatorsChannels> result) {
            // Always passes. hasPendingTask is set even when parsing failed, so that failure is
            // not retried, and channels are stored only when a map was parsed.
            return true;
        }

        @Override
        public final void onResult(Map<String, OperatorsChannels> operatorsChannels) {
            data.hasPendingTask = true;
            if (operatorsChannels != null) {
                Service.putOperatorsChannels(operatorsChannels);
            }
        }
    }
}
