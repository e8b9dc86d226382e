/*
 * Holds the app configuration loading state and three optional customizer layers, for the device,
 * the logged-in user and the current profile, each kept as a cached RxJava Single. load()
 * subscribes, on the main thread, to whatever AppLaunchSupplier produces for this loader.
 * updateConfig hands each new config map to ConfigUpdater and reads the activateCustomizer flag,
 * which gates every refresh. Each refresh method compares the flag, session and profile with what
 * is cached, resets stale layers to the shared empty sentinel, rebuilds a request when needed and
 * reports whether anything changed.
 */
package fr.m6.m6replay.component.config;

import fr.m6.m6replay.component.config.domain.usecase.GetDeviceCustomizerUseCase;
import fr.m6.m6replay.component.config.domain.usecase.GetLocalAppLaunchUseCase;
import fr.m6.m6replay.component.config.domain.usecase.GetProfileCustomizerUseCase;
import fr.m6.m6replay.component.config.domain.usecase.GetRemoteAppLaunchUseCase;
import fr.m6.m6replay.component.config.domain.usecase.GetUserCustomizerUseCase;
import fr.m6.m6replay.feature.profiles.domain.GetProfileUseCase;

import account.GigyaUserInfo;

import analytics.ConsentAnalytics;

import app.auth2.NavigationResultMapper;
import app.auth2.SwitchingTransformer;

import app.billing.BillingCallback;


import app.callbacks4.SwitchingConsumer;

import app.config3.AppLaunchSupplier;
import app.config3.ConfigKeysLogConsumer;
import app.config3.ConfigListener;
import app.config3.ConfigLoader;
import app.config3.ConfigStateProvider;
import app.config3.ConfigUpdater;
import app.config3.CustomizerLogConsumer;
import app.config3.DelegatingFunction;
import app.config3.ErrorMappingFunction;

import customizer.CustomizerResponse;

import app.policy.DeviceInfo;

import app.form4.AccountSupplier;

import app.functions3.ResultMapper;


import app.listeners2.ConsumerDispatcher;

import app.rx.ConfigLoadHandler;

import app.navigation.model.NavigationContextProvider;

import app.resources.ConfigConsumer;

import app.session.SessionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;



public class ConfigLoaderImpl implements ConfigLoader {
    public static final io.reactivex.rxjava3.core.Single emptyMapSource;
    public static final CustomizerResponse emptyConfigState;
    /**
     * Reference-compared sentinel: a customizer source identical to this instance means nothing is
     * loaded or requested for that layer, so it must never be recreated.
     */
    public static final io.reactivex.rxjava3.core.Single emptyConfigStateSource;
    public final DeviceInfo appInfo;
    public final SessionSource session;
    public final NavigationContextProvider profileManager;
    public final GetLocalAppLaunchUseCase getLocalAppLaunch;
    public final GetRemoteAppLaunchUseCase getRemoteAppLaunch;
    public final GetDeviceCustomizerUseCase getDeviceCustomizer;
    public final GetUserCustomizerUseCase getUserCustomizer;
    public final GetProfileCustomizerUseCase getProfileCustomizer;
    public final GetProfileUseCase getProfile;
    public final ConfigUpdater configUpdater;
    public final ConfigStateProvider settings;
    /**
     * Key set passed to ConfigUpdater on every update; the same set instance is kept for the
     * loader's whole lifetime.
     */
    public final HashSet<String> loadedKeys;
    public final ConsentAnalytics deviceInfo;
    public io.reactivex.rxjava3.core.Single<Map<String, String>> localConfigsSource;
    public io.reactivex.rxjava3.core.Single<Map<String, String>> remoteConfigsSource;
    public io.reactivex.rxjava3.core.Single<CustomizerResponse> deviceCustomizerSource;
    public io.reactivex.rxjava3.core.Single<CustomizerResponse> userCustomizerSource;
    public io.reactivex.rxjava3.core.Single<CustomizerResponse> profileCustomizerSource;
    public io.reactivex.rxjava3.core.Single<Map<String, String>> localOverridesSource;
    public io.reactivex.rxjava3.core.Single<Map<String, String>> remoteOverridesSource;
    public volatile boolean isLoaded;
    public io.reactivex.rxjava3.disposables.Disposable currentConfig;
    /**
     * Profile uid the profile customizer was last built for; it starts empty and is compared with
     * the navigation context's uid to detect a profile switch.
     */
    public String profileUid;
    /**
     * Mirrors the activateCustomizer value set by updateConfig; while false, the refresh methods
     * only clear sources and never start requests.
     */
    public boolean customizerActivated;

    static {
        // The empty singles are built once, statically, so the identity checks in the refresh
        // methods hold across all loader instances.
        emptyMapSource = io.reactivex.rxjava3.core.Single.just(Collections.emptyMap());
        emptyConfigState = new CustomizerResponse(new HashMap<>(), new HashSet<>());
        emptyConfigStateSource = io.reactivex.rxjava3.core.Single.just(emptyConfigState);
    }

    /**
     * Every source starts at a shared empty single, so until a refresh runs each layer contributes
     * nothing; the ConfigListener is not stored, only notified with this loader.
     */
    public ConfigLoaderImpl(DeviceInfo appInfo, SessionSource session, NavigationContextProvider profileManager, GetLocalAppLaunchUseCase getLocalAppLaunch, GetRemoteAppLaunchUseCase getRemoteAppLaunch, GetDeviceCustomizerUseCase getDeviceCustomizer, GetUserCustomizerUseCase getUserCustomizer, GetProfileCustomizerUseCase getProfileCustomizer, GetProfileUseCase getProfile, ConfigUpdater configUpdater, ConfigStateProvider settings, ConfigListener configListener, ConsentAnalytics deviceInfo) {
        this.localConfigsSource = emptyMapSource;
        this.remoteConfigsSource = emptyMapSource;
        this.deviceCustomizerSource = emptyConfigStateSource;
        this.userCustomizerSource = emptyConfigStateSource;
        this.profileCustomizerSource = emptyConfigStateSource;
        this.localOverridesSource = emptyMapSource;
        this.remoteOverridesSource = emptyMapSource;
        this.currentConfig = null;
        this.profileUid = "";
        this.customizerActivated = false;
        this.loadedKeys = new HashSet();
        this.appInfo = appInfo;
        this.session = session;
        this.profileManager = profileManager;
        this.getLocalAppLaunch = getLocalAppLaunch;
        this.getRemoteAppLaunch = getRemoteAppLaunch;
        this.getDeviceCustomizer = getDeviceCustomizer;
        this.getUserCustomizer = getUserCustomizer;
        this.getProfileCustomizer = getProfileCustomizer;
        this.getProfile = getProfile;
        this.configUpdater = configUpdater;
        this.settings = settings;
        this.deviceInfo = deviceInfo;
        // Called last, after every field is assigned, so anything reached through the listener
        // sees this loader fully set up.
        configListener.notifyUpdate(this);
    }

    @Override
    public final io.reactivex.rxjava3.core.Completable load() {
        // defer runs AppLaunchSupplier on each subscription rather than at call time; subscription
        // happens on the Android main thread, and ignoreElement drops the value so success becomes
        // plain completion.
        return io.reactivex.rxjava3.core.Single.defer(new AppLaunchSupplier(this)).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).ignoreElement();
    }

    /**
     * Later maps win on duplicate keys: merging [{a=1, b=2}, {b=3}] gives {a=1, b=3}, and an empty
     * list gives an empty map; the inputs are only read.
     */
    public final Map<String, String> mergeConfigs(List<Map<String, String>> configs) {
        HashMap<String, String> mergedConfig = new HashMap<>();

        for(Map<String, String> config : configs) {
            mergedConfig.putAll(config);
        }

        return mergedConfig;
    }

    /**
     * Returns true when the device source was cleared, rebuilt or both; with force set and the
     * customizer active, it is cleared and then rebuilt in the same call.
     */
    public final boolean refreshDeviceCustomizer(boolean force) {
        boolean hasChanged = false;
        // Drop the cached customizer when forced, or when it is still loaded although deactivated
        if (force || (!this.customizerActivated && this.deviceCustomizerSource != emptyConfigStateSource)) {
            this.deviceCustomizerSource = emptyConfigStateSource;
            hasChanged = true;
        }

        // Rebuilds only when active and nothing is cached, so repeated calls without force keep
        // the same cached request.
        if (this.customizerActivated && this.deviceCustomizerSource == emptyConfigStateSource) {
            final String deviceId = this.deviceInfo.getDeviceId();

            // execute runs lazily on subscription, and the config version it returns is fed with
            // the device id into the customizer request.
            io.reactivex.rxjava3.core.Single customizer = io.reactivex.rxjava3.core.Single.fromCallable(this.getDeviceCustomizer.getConfigVersionUseCase::execute);
            io.reactivex.rxjava3.core.Single request = customizer.flatMap(new SwitchingTransformer(this.getDeviceCustomizer, deviceId, 1));
            io.reactivex.rxjava3.core.Single loaded = request.doOnError(new CustomizerLogConsumer(deviceId, 1)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
            io.reactivex.rxjava3.core.Single logged = loaded.doOnSubscribe(new CustomizerLogConsumer(deviceId, 0));
            io.reactivex.rxjava3.core.Single mapped = logged.doOnSuccess(ConfigKeysLogConsumer.ZERO_INSTANCE);
            // onErrorReturn turns any failure into a fallback value, so the cached source never
            // emits an error; observeOn delivers results on the main thread, while subscribeOn
            // above moves the upstream work to the io scheduler.
            io.reactivex.rxjava3.core.Single result = mapped.onErrorReturn(ResultMapper.MAPPER_3).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
            // cache() runs the request once, on first subscription, and replays that result to
            // later subscribers until the field is replaced.
            this.deviceCustomizerSource = result.cache();
            hasChanged = true;
        }

        return hasChanged;
    }


    /**
     * Returns true when the profile layer was cleared or when the rebuild branch ran for the
     * connected profile.
     */
    public final boolean refreshProfileCustomizer(boolean force) {
        boolean hasChanged = false;
        // Drop the cached customizer when forced, or when it is loaded but no longer matches the connected profile
        if (force || (!(this.customizerActivated && this.session.isLoggedIn() && this.profileManager.getNavigationContext().getProfileUid().equals(this.profileUid)) && this.profileCustomizerSource != emptyConfigStateSource)) {
            this.profileCustomizerSource = emptyConfigStateSource;
            hasChanged = true;
        }

        // After a switch from stored uid "A" to current uid "B", with the customizer active and
        // the user logged in, the first block has already reset the source, so this block stores
        // "B", builds a new request and the method returns true.
        if (this.customizerActivated && this.session.isLoggedIn() && !this.profileManager.getNavigationContext().getProfileUid().equals("") && this.profileCustomizerSource == emptyConfigStateSource) {
            final String profileUid = this.profileManager.getNavigationContext().getProfileUid();
            // Stored before the request is built so that the next refresh can tell whether the
            // profile changed.
            this.profileUid = profileUid;
            if (!"".equals(this.profileUid)) {
                // defer fetches the profile only on subscription, and its result goes to
                // DelegatingFunction together with this loader and the uid.
                io.reactivex.rxjava3.core.Single profile = io.reactivex.rxjava3.core.Single.defer(new AccountSupplier(this.getProfile, profileUid, 1));
                io.reactivex.rxjava3.core.Single request = profile.flatMap(new DelegatingFunction(this, profileUid, 1));
                io.reactivex.rxjava3.core.Single logged = request.doOnSubscribe(ConfigConsumer.LOAD_CONFIG);
                io.reactivex.rxjava3.core.Single mapped = logged.doOnSuccess(BillingCallback.LOG_CONFIG);
                // As for the device layer, failures map to a fallback value, results arrive on the
                // main thread and cache() shares a single run.
                io.reactivex.rxjava3.core.Single result = mapped.onErrorReturn(ErrorMappingFunction.ZERO_INSTANCE).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
                this.profileCustomizerSource = result.cache();
            }
            hasChanged = true;
        }

        return hasChanged;
    }

    public final boolean refreshUserCustomizer(boolean force) {
        boolean hasChanged = false;
        // Drop the cached customizer when forced, or when it is loaded but the user is no longer connected
        if (force || (!(this.customizerActivated && this.session.isLoggedIn()) && this.userCustomizerSource != emptyConfigStateSource)) {
            this.userCustomizerSource = emptyConfigStateSource;
            hasChanged = true;
        }

        if (this.customizerActivated && this.session.isLoggedIn() && this.userCustomizerSource == emptyConfigStateSource) {
            GigyaUserInfo userInfo = this.session.currentUserInfo();
            // Without user info or a uid the user source stays empty, yet the method still returns
            // true.
            String userId = userInfo != null ? userInfo.getUid() : null;
            if (userId != null) {
                // Same pipeline shape as the device layer, keyed by the user uid: lazy version
                // read, request on io, error fallback, main-thread delivery, one cached run.
                io.reactivex.rxjava3.core.Single customizer = io.reactivex.rxjava3.core.Single.fromCallable(this.getUserCustomizer.getConfigVersionUseCase::execute);
                io.reactivex.rxjava3.core.Single request = customizer.flatMap(new NavigationResultMapper(this.getUserCustomizer, userId, 2));
                io.reactivex.rxjava3.core.Single loaded = request.doOnError(new SwitchingConsumer(userId, 5)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                io.reactivex.rxjava3.core.Single logged = loaded.doOnSubscribe(new ConsumerDispatcher(userId, 1));
                io.reactivex.rxjava3.core.Single mapped = logged.doOnSuccess(ConfigLoadHandler.CONFIG_LOADED_LOGGER);
                io.reactivex.rxjava3.core.Single result = mapped.onErrorReturn(ErrorMappingFunction.ZERO_INSTANCE).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
                this.userCustomizerSource = result.cache();
            }
            hasChanged = true;
        }

        return hasChanged;
    }

    /**
     * Hands the config and the loadedKeys set to ConfigUpdater first, then updates
     * customizerActivated from the same map.
     */
    public final void updateConfig(Map<String, String> newConfig) {
        Locale locale = Locale.US;
        Integer keyCount = newConfig.size();
        String.format(locale, "Updating config (%d keys loaded)", keyCount);
        this.configUpdater.update(newConfig, this.loadedKeys);
        // Only the exact string "1" activates; a missing key or any other value, such as "true",
        // deactivates.
        boolean nextActivated = "1".equals(newConfig.get("activateCustomizer"));
        // Toggling the customizer invalidates every cached customizer
        if (nextActivated != this.customizerActivated) {
            this.deviceCustomizerSource = emptyConfigStateSource;
            this.userCustomizerSource = emptyConfigStateSource;
            this.profileCustomizerSource = emptyConfigStateSource;
        }
        // Example: the flag was false and the map holds activateCustomizer=1, so all three caches
        // reset and the flag becomes true; the next refreshDeviceCustomizer(false) then starts a
        // request.
        this.customizerActivated = nextActivated;
    }
}
