/*
 * Bootstraps the application process, and only the main one: onCreate records the singleton and
 * starts Firebase in every process, then runs initialize only when the current pid belongs to a
 * process named after the package. initialize fills device info, opens a Toothpick root scope
 * keyed on this application and installs modules into it through the overridable installModules.
 * It then copies instances from that scope into many static holders, subscriptions and registries.
 * Subclasses provide the device type and platform config, and may extend module installation and
 * initialization by calling the super method first.
 */
package app.resources;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.account.AccountState;
import app.callbacks.InstanceConsumer;
import app.folder2.DefaultDisplayModeListener;
import app.folder2.Dismissible;
import app.folder2.SettingsPreferences;
import app.common.StackTraceReporter;
import app.core.ScopeHolder;
import app.data.ApiClient;
import app.data.Clock;
import app.data.RemoteConfig;
import app.deeplink2.UriFactory;
import di.DependencyModule;
import app.di.FeatureBindingsModule;
import app.di.premium.AccountPremiumModule;
import app.extra.ExtraModule;
import modules.FeatureModule;
import app.feature.form.FormModule;
import app.featuretoggle.FeatureToggleModule;
import app.handlers.ErrorHandler;
import app.image.ImageSource;
import app.image.SaltedImageSource;
import app.inject.AppModule;
import app.installationid.InstallationIdModule;
import layout.json.BagJsonAdapter;
import app.layout.factory.LiveUnitFactory;
import app.layout.factory.LiveUnitProvider;
import app.layout.factory.MediaUnitFactory;
import app.layout.factory.MediaUnitProvider;
import app.layout.factory.VideoFactoryHolder;
import app.layout.factory.VideoFactoryList;
import app.lifecycle.AppLifecycleOwner;
import app.modules.ServiceBindingsModule;
import di3.NavigationModule;
import app.navigation.StorageModule;
import app.platform.PlatformConfig;
import app.policy.DeviceInfo;
import app.push.PushListener;
import app.replay.ReplayModule;
import tls.Tls12SocketFactory;
import app.time.TimeProvider;
import app.uri.UriHolder;
import app.util.SpannableFormatter;
import app.util2.PlayerUtils;
import app.utility.UtilityModule;

import com.obnomex.feature.devicesmanagementcenter.mobile.presentation.inject.DevicesManagementCenterModule;
import com.obnomex.plugin.installationid.firebase.data.FirebaseInstallationIdSource;
import com.obnomex.plugin.installationid.local.data.LocalInstallationIdSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import fr.m6.m6replay.analytics.AnalyticsProcessLifecycleObserver;
import fr.m6.m6replay.common.inject.AutoRefreshModuleV4;
import fr.m6.m6replay.common.inject.GigyaModule;
import fr.m6.m6replay.common.inject.annotation.CustomerParameter;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.feature.fields.inject.FormDataModule;
import fr.m6.m6replay.feature.permanentcache.inject.PermanentCacheModule;
import fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.ObserveUserSubscriptionsUseCase;
import fr.m6.m6replay.feature.profiles.ProfileExpirationLifecycleObserver;
import fr.m6.m6replay.helper.session.HeartbeatV2Data;
import fr.m6.m6replay.manager.AccountStateUpdateReporter;
import fr.m6.m6replay.media.reporter.ReplayLayoutReporterFactory;
import fr.m6.m6replay.media.reporter.analytics.LegacyLiveAnalyticsReporterFactory;
import fr.m6.m6replay.media.reporter.analytics.LegacyReplayAnalyticsReporterFactory;
import fr.m6.m6replay.media.reporter.analytics.LiveAnalyticsReporterFactory;
import fr.m6.m6replay.media.reporter.analytics.ReplayAnalyticsReporterFactory;
import fr.m6.m6replay.media.youbora.YouboraData;
import fr.m6.m6replay.model.DeviceType;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.evradex.app.R;

import io.reactivex.rxjava3.core.Observable;
import androidx.core.content.res.ResourcesCompat;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;


import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.configuration.Configuration;

/**
 * Also acts as the WorkManager configuration provider, so WorkManager takes its settings from
 * getWorkManagerConfiguration instead of the default ones.
 */
public abstract class BaseApplication extends Application implements androidx.work.Configuration.Provider {

    /**
     * Assigned at the start of onCreate in every process, before the main-process check, so it is
     * non-null even in processes where initialize never runs.
     */
    public static BaseApplication instance;

    /**
     * Root dependency scope; it stays null until initialize opens it, so anything reading it
     * earlier, or in a non-main process, sees null.
     */
    public Scope scope;

    /**
     * Sets the minimum logging level to 5 (WARN) and no worker factory; MobileApplication overrides this to add one.
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        androidx.work.Configuration.Builder builder = new androidx.work.Configuration.Builder();
        builder.setMinimumLoggingLevel(5);
        return builder.build();
    }

    /**
     * Throws instead of returning null when onCreate has not yet stored the instance.
     */
    public static BaseApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Application hasn't been initialized yet");
        }

        return instance;
    }

    /**
     * Installs every shared module into the given scope, in a fixed order; the feature check on
     * resources chooses between two module sets midway. Subclasses call this first and then add
     * their own modules.
     */
    public void installModules(Scope scope) {
        scope.installModules(new AppModule(this));
        scope.installModules(new FormModule(this));
        scope.installModules(new AppModule(2));

        scope.installModules(new GigyaModule(scope));

        scope.installModules(new PermanentCacheModule());

        scope.installModules(new FeatureToggleModule(4));

        scope.installModules(new AccountPremiumModule(0));

        scope.installModules(new ExtraModule());

        scope.installModules(new ServiceBindingsModule(2));

        scope.installModules(new DependencyModule(0));
        scope.installModules(new AppModule(5));
        scope.installModules(new DevicesManagementCenterModule());
        scope.installModules(new FeatureModule(3));
        scope.installModules(new FormModule(3));

        // The same resource check recurs in initialize and in MobileApplication, so the modules
        // installed here match the registrations made there.
        if (SpannableFormatter.isFeatureEnabled(getResources())) {
            scope.installModules(new NavigationModule(scope, 1));
            scope.installModules(new ExtraModule(scope));
            scope.installModules(new FormModule(4));
            scope.installModules(new AccountPremiumModule(2));
            scope.installModules(new FeatureBindingsModule(3));
        } else {
            scope.installModules(new FeatureToggleModule(scope, 3));
            scope.installModules(new AutoRefreshModuleV4(scope));
            scope.installModules(new AppModule(7));
        }

        scope.installModules(new FeatureModule(scope, 4));

        scope.installModules(new UtilityModule(scope));
        scope.installModules(new NavigationModule());

        scope.installModules(new StorageModule(scope));

        scope.installModules(new FeatureBindingsModule(0));
        scope.installModules(new FeatureBindingsModule(5));

        scope.installModules(new FeatureModule(0));
        scope.installModules(new FormDataModule(scope));
        scope.installModules(new FeatureBindingsModule(1));

        scope.installModules(new AppModule(3));
        scope.installModules(new FeatureModule(scope, 2));

        scope.installModules(new ServiceBindingsModule(1));

        scope.installModules(new UtilityModule(1));

        scope.installModules(new FeatureModule(1));
        scope.installModules(new FeatureBindingsModule(4));

        scope.installModules(new AppModule(6));

        scope.installModules(new ReplayModule(scope));

        // The two installation-id sources are passed in list order, Firebase first and local
        // second.
        scope.installModules(new InstallationIdModule(scope,
                Arrays.asList(new Class[]{FirebaseInstallationIdSource.class, LocalInstallationIdSource.class})));
    }

    public abstract DeviceType getDeviceType();

    public abstract PlatformConfig createUserAgentInfo();

    /**
     * Must run only after the instance is stored and Firebase is initialized, as onCreate does.
     * Each call appends to shared factory lists and tagging registries, so a second call would
     * register them twice.
     */
    public void initialize() {
        ImageSource.source = new SaltedImageSource(this);

        // Wrap the default SSL socket factory on API levels below 22
        if (Build.VERSION.SDK_INT < 22) {
            // Replaces the process-wide default factory used by HttpsURLConnection with a wrapper
            // built around the previous default.
            HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory()));
        }

        // The account-state and subscription streams below subscribe with only an onNext consumer,
        // so in RxJava their errors reach this global handler; it has to be set before those
        // subscriptions.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(ConfigConsumer.IGNORE_ERRORS);

        {
            PlatformConfig userAgentInfo = createUserAgentInfo();
            DeviceInfo deviceInfo = DeviceInfo.DefaultHolder.DEFAULT;

            String platformCode = userAgentInfo.platformCode;
            Locale locale = Locale.getDefault();

            long versionCode;
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(pInfo);
            } catch (PackageManager.NameNotFoundException e) {
                // A failed package lookup still produces a platform name, with a version of 0.
                versionCode = 0;
            }

            // Formatted with the default locale; platform code "x", version 120, SDK 30 and model
            // "M" give "x/120/30/M".
            String platformName = String.format(locale, "%s/%d/%d/%s", platformCode, versionCode, Build.VERSION.SDK_INT, Build.MODEL);

            DeviceType deviceType = getDeviceType();

            deviceInfo.platformName = platformName;
            deviceInfo.platformConfig = userAgentInfo;
            deviceInfo.deviceType = deviceType;
        }

        Configuration conf = Configuration.forProduction();

        // Root scopes are allowed to coexist, so opening this application's scope does not clash
        // with any other root scope.
        Toothpick.setConfiguration(conf.allowMultipleRootScopes());

        scope = Toothpick.openScope(this);

        // Calls the subclass override when there is one, so every module is installed before the
        // first getInstance below.
        installModules(scope);

        RemoteConfig.scope = scope;

        // Needs the modules installed on the line above; before that the scope cannot supply a
        // TimeProvider.
        Clock.timeProvider = scope.getInstance(TimeProvider.class);

        ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();

        // Register analytic lifecycle listener
        processLifecycleOwner.getLifecycle().addObserver(scope.getInstance(AnalyticsProcessLifecycleObserver.class));

        // Init account reporter
        AccountStateUpdateReporter accountStateUpdateReporter = scope.getInstance(AccountStateUpdateReporter.class);
        Observable<AccountState> accountStates = accountStateUpdateReporter.userManager.getAccountState();
        InstanceConsumer onAccountState = new InstanceConsumer(accountStateUpdateReporter, 12);
        Objects.requireNonNull(onAccountState, "onNext is null");
        // The returned Disposable is not kept, so the subscription stays active for the life of
        // the process.
        accountStates.subscribe(onAccountState);

        if (SpannableFormatter.isFeatureEnabled(getResources())) {
            // Register data classes
            BagJsonAdapter.BagTypeRegistry registry = BagJsonAdapter.registry;
            // Type keys for the JSON bag adapter; each key maps to the data class used for that
            // entry.
            registry.register("valnora", YouboraData.class);
            registry.register("heartbeat-v2", HeartbeatV2Data.class);

            // Register profile expiration lifecycle listener
            processLifecycleOwner.getLifecycle().addObserver(scope.getInstance(ProfileExpirationLifecycleObserver.class));
        }

        // Default display-mode listener; MobileApplication replaces it after this method returns.
        SettingsPreferences.displayMode = new DefaultDisplayModeListener();

        {
            // Default theme colors taken from the resources
            Resources resources = getResources();
            Theme.DEFAULT_C1_COLOR = ResourcesCompat.getColor(resources, R.color.default_theme_c1, null);
            Theme.DEFAULT_C2_COLOR = ResourcesCompat.getColor(resources, R.color.default_theme_c2, null);
            Theme.DEFAULT_H1_COLOR = ResourcesCompat.getColor(resources, R.color.default_theme_h1, null);
            Theme.DEFAULT_H2_COLOR = ResourcesCompat.getColor(resources, R.color.default_theme_h2, null);
            Theme.DEFAULT_H3_COLOR = ResourcesCompat.getColor(resources, R.color.default_theme_h3, null);
            Theme.DEFAULT_T1_COLOR = ResourcesCompat.getColor(resources, R.color.default_theme_t1, null);

            Theme.DEFAULT_THEME = new Theme(Theme.DEFAULT_C1_COLOR, Theme.DEFAULT_C2_COLOR, Theme.DEFAULT_H1_COLOR, Theme.DEFAULT_H2_COLOR, Theme.DEFAULT_H3_COLOR, Theme.DEFAULT_T1_COLOR);

            Service service = Service.defaultService;
            String serviceName = getString(R.string.default_service_code);
            Theme defaultColors = Theme.DEFAULT_THEME;
            Map<String, Theme> map = Service.themes;
            // Only fills a missing entry, so a theme already stored under the default service code
            // is kept.
            if (map.get(serviceName) == null) {
                map.put(serviceName, defaultColors);
            }

            // A new default service is built from resources with empty product and offer lists and
            // then replaces the static default.
            Service s = new Service();
            s.id = resources.getInteger(R.integer.default_service_id);
            s.code = serviceName;
            s.codeUrl = getString(R.string.default_service_code_url);
            s.title = getString(R.string.default_service_title);
            s.premiumData.setProducts(Collections.emptyList());
            s.premiumData.setOffers(Collections.emptyList());

            s.template = Service.Template.GENERIC;

            s.isCustom = false;
            Service.defaultService = s;
        }

        // Resolved by the String binding named with the CustomerParameter annotation's class name.
        StackTraceReporter.instance = scope.getInstance(String.class, CustomerParameter.class.getName());

        {
            OkHttpClient httpClient = scope.getInstance(OkHttpClient.class);
            ApiClient.httpClient = httpClient;
        }

        ObserveUserSubscriptionsUseCase userSubscriptionsUseCase = scope.getInstance(ObserveUserSubscriptionsUseCase.class);
        // onErrorReturnItem turns a failure into one empty Optional followed by completion, so the
        // consumer sees "no subscriptions" instead of an error. Values are delivered on the
        // Android main thread.
        Observable<Optional<Collection<Subscription>>> subscriptions = userSubscriptionsUseCase.subscriptionsRepository.getSubscriptions().observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).onErrorReturnItem(Optional.empty());
        ErrorHandler subscriptionsConsumer = ErrorHandler.UPDATE_SUBSCRIPTIONS;
        Objects.requireNonNull(subscriptionsConsumer, "onNext is null");
        subscriptions.subscribe(subscriptionsConsumer);

        {
            // A null name asks the scope for the unnamed UriFactory binding.
            UriFactory impl = scope.getInstance(UriFactory.class, null);
            UriHolder.factory = impl;
        }

        // deep links
        {
            DeepLinkHandler handler = DeepLinkHandler.INSTANCE;
            // Injects the scope's bindings into the shared handler's fields.
            Toothpick.inject(handler, scope);
        }

        ScopeHolder.scope = scope;

        // The returned instance is not stored; only the call is made.
        FirebaseAnalytics.getInstance(this);

        Dismissible dismissible = scope.getInstance(Dismissible.class);
        dismissible.init();

        PushListener pushListener = scope.getInstance(PushListener.class);
        pushListener.init();

        {
            MediaUnitFactory instance = scope.getInstance(LegacyReplayAnalyticsReporterFactory.class);
            MediaUnitProvider unitProvider = PlayerUtils.errorReporter;
            // The factory lists are created lazily on first use and then only appended to.
            if (unitProvider.factories == null) {
                unitProvider.factories = new ArrayList<>();
            }
            unitProvider.factories.add(instance);
        }

        {
            LiveUnitFactory instance = scope.getInstance(LegacyLiveAnalyticsReporterFactory.class);
            LiveUnitProvider unitProvider = LiveUnitProvider.INSTANCE;
            if (unitProvider.factories == null) {
                unitProvider.factories = new ArrayList<>();
            }
            unitProvider.factories.add(instance);
        }

        {
            // In the enabled branch, the live reporter goes into the video factory list, and both
            // the replay reporter and the layout reporter go into the holder.
            if (SpannableFormatter.isFeatureEnabled(getResources())) {
                VideoFactoryList videoFactoryList = scope.getInstance(VideoFactoryList.class);
                LiveAnalyticsReporterFactory liveReporterFactory = scope.getInstance(LiveAnalyticsReporterFactory.class);
                videoFactoryList.add(liveReporterFactory);

                VideoFactoryHolder factoryHolder = scope.getInstance(VideoFactoryHolder.class);
                ReplayAnalyticsReporterFactory replayReporterFactory = scope.getInstance(ReplayAnalyticsReporterFactory.class);
                factoryHolder.add(replayReporterFactory);
                scope.getInstance(VideoFactoryHolder.class).add(scope.getInstance(ReplayLayoutReporterFactory.class));
            }
        }
    }

    /**
     * Final, so subclasses customise startup through initialize and installModules, never through
     * onCreate.
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        // Save instance
        instance = this;

        // Init Firebase
        FirebaseApp.initializeApp(this);

        // Main-process detection: find the running process entry with this pid and compare its
        // name to the package name. A null manager, a null list, no matching pid or any exception
        // all count as "not main".
        String packageName = getPackageName();

        // If the current process is not the main one, we do not initialize anything
        boolean isMainProcess;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> runningApps = null;

            if (manager != null) {
                runningApps = manager.getRunningAppProcesses();
            }

            isMainProcess = false;
            if (runningApps != null) {
                for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                    if (pid == procInfo.pid) {
                        isMainProcess = packageName.equals(procInfo.processName);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            isMainProcess = false;
        }

        // In a secondary process the scope stays null and the ON_CREATE event is not sent.
        if (!isMainProcess) {
            // Not the main process
            return;
        }

        // Sending ON_CREATE only after initialize means its observers see fully built static
        // state.
        initialize();

        // Notify components that the application has been launched.
        AppLifecycleOwner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE);
    }

}
