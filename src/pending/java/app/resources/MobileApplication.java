/*
 * Specialises the base application for phone and tablet: it adds mobile modules after the shared
 * ones, and gives WorkManager a worker factory built on the scope. Its initialize runs the base
 * initialize first, then builds the image-loading HTTP client with a disk cache sized from
 * storage. It then registers player components, billing messages and analytics tagging plans, and
 * sets the push flag and display mode. The device type comes from a boolean resource.
 */
package app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.StatFs;

import app.billing3.BillingResponseMessages;
import app.billing3.ErrorMessageResolver;
import app.cast.CastAvailabilityTask;
import app.folder2.FolderDisplayModeSettings;
import app.folder2.SettingsPreferences;
import di.DependencyModule;
import app.di.FeatureBindingsModule;
import app.di.premium.AccountPremiumModule;
import modules.FeatureModule;
import app.feature.form.FormModule;
import app.featuretoggle.FeatureToggleModule;
import app.inject.AppModule;
import app.installationid.InstallationIdModule;
import layout.json.BagJsonAdapter;
import tagging.TaggingPlanSet;
import app.modules.ServiceBindingsModule;
import di3.NavigationModule;
import app.navigation.NavigationSupportModule;
import app.network.UserAgentInterceptor;
import app.platform.PlatformConfig;
import app.player.overlay.PlayerOverlayRegistry;
import app.policy.DeviceInfo;
import app.policy.InitializationState;
import app.push.PushProvider;
import app.push.PushTokenHolder;
import app.setup.ContextInitializer;
import app.support.AppHelpers;
import app.tracking.Tracker;
import app.ui2.PlayerListenerStub;
import app.util.SpannableFormatter;
import app.utility.UtilityModule;
import app.work.AppWorkerFactory;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;


import com.obnomex.feature.form.presentation.mobile.inject.MobileFormModule;


import fr.m6.m6replay.analytics.CrashlyticsTaggingPlan;
import fr.m6.m6replay.analytics.GoogleAnalyticsData;
import fr.m6.m6replay.analytics.firebase.FATaggingPlan;
import fr.m6.m6replay.analytics.gelf.GelfTaggingPlan;
import fr.m6.m6replay.analytics.gelf.inject.GelfModule;
import fr.m6.m6replay.analytics.googleanalytics.GoogleAnalyticsTaggingPlan;
import fr.m6.m6replay.analytics.graphite.GraphiteTaggingPlan;
import fr.m6.m6replay.analytics.graphite.inject.GraphiteModule;
import fr.m6.m6replay.analytics.legacygoogleanalytics.LegacyGoogleAnalyticsTaggingPlan;
import fr.m6.m6replay.analytics.newrelic.NewRelicTaggingPlan;
import fr.m6.m6replay.common.inject.MobileApplicationModule;
import fr.m6.m6replay.feature.layout.inject.LayoutModule;
import fr.m6.m6replay.feature.offline.download.SingleAccountDownloadsEnforcer;
import fr.m6.m6replay.feature.offline.inject.OfflineModule;
import fr.m6.m6replay.media.component.LocalExoPlayerComponent;
import fr.m6.m6replay.media.component.UriExoPlayerComponent;
import fr.m6.m6replay.media.component.VideoViewPlayerComponent;
import fr.m6.m6replay.model.DeviceType;
import fr.evradex.app.R;

import java.io.File;
import java.util.Objects;

import okhttp3.OkHttpClient;


import toothpick.Scope;

/**
 * Still abstract, so a concrete subclass must be declared for the manifest.
 */
public abstract class MobileApplication extends BaseApplication {

    @Override
    public final androidx.work.Configuration getWorkManagerConfiguration() {
        androidx.work.Configuration.Builder builder = new androidx.work.Configuration.Builder();
        builder.setMinimumLoggingLevel(5);

        // The scope field is only set by initialize, so WorkManager must ask for this
        // configuration after initialize has run for the factory to get a non-null scope.
        builder.setWorkerFactory(new AppWorkerFactory(scope));

        return builder.build();
    }

    @Override
    public void installModules(Scope scope) {
        // Shared modules go in first and the mobile-specific modules are installed after them.
        super.installModules(scope);

        scope.installModules(new DependencyModule(1));
        scope.installModules(new MobileApplicationModule());

        scope.installModules(new AppModule(10));
        scope.installModules(new DependencyModule(2));
        scope.installModules(new FormModule(0));
        scope.installModules(new FeatureToggleModule(0));

        scope.installModules(new ServiceBindingsModule(0));

        // Same resource check as in the base class, selecting the mobile modules that match the
        // base module set.
        if (SpannableFormatter.isFeatureEnabled(getResources())) {
            scope.installModules(new NavigationModule(scope, 0));

            scope.installModules(new LayoutModule());

            scope.installModules(new InstallationIdModule());
            scope.installModules(new FeatureToggleModule(2));
            scope.installModules(new AccountPremiumModule(3));
            scope.installModules(new OfflineModule());
        } else {
            scope.installModules(new FeatureToggleModule(scope, 1));
            scope.installModules(new NavigationSupportModule());
            scope.installModules(new UtilityModule(2));
        }

        scope.installModules(new AppModule(4));
        scope.installModules(new AppModule(8));

        scope.installModules(new MobileFormModule());

        scope.installModules(new GraphiteModule());
        scope.installModules(new GelfModule());

        scope.installModules(new FeatureBindingsModule(2));

        scope.installModules(new FeatureToggleModule(5));

        scope.installModules(new NavigationSupportModule(scope));

        scope.installModules(new AppModule(scope));

        scope.installModules(new FeatureModule(5));

        scope.installModules(new UtilityModule(3));
    }

    @Override
    public void initialize() {
        // Must come first: the scope and base registrations used below are created there.
        super.initialize();

        {
            DeviceInfo deviceInfo = scope.getInstance(DeviceInfo.class);

            // Enable HTTP cache
            File cacheLocation = new File(getApplicationContext().getCacheDir(), "picasso-cache");
            // The mkdirs result is ignored; if the folder cannot be made, the cache is still built
            // at this path.
            if (!cacheLocation.exists()) {
                // noinspection ResultOfMethodCallIgnored
                cacheLocation.mkdirs();
            }

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // 5 MiB fallback, kept when StatFs rejects the path with IllegalArgumentException.
            long size = 5242880L;
            try {
                String path = cacheLocation.getAbsolutePath();
                StatFs statFs = new StatFs(path);
                long available = ((long) statFs.getBlockCountLong()) * statFs.getBlockSizeLong();
                // Target 2% of the total space.
                size = available / 50L;
            } catch (IllegalArgumentException ignored) {
            }

            // Bound inside min/max size for disk cache.
            size = Math.max(Math.min(size, 50 * 1024 * 1024), 5242880L);
            // After clamping, a 64 GiB disk gives about 1310 MiB, capped to 50 MiB, while a 100
            // MiB disk gives 2 MiB, raised to 5 MiB.
            builder.cache(new okhttp3.Cache(cacheLocation, size));

            AppHelpers.enableTls12(builder);

            // Each request made by this client carries the user agent built from the scope's
            // DeviceInfo.
            builder.addInterceptor(new UserAgentInterceptor(deviceInfo));

            OkHttpClient client = new OkHttpClient(builder);

            {
                // Picasso settings

                Context context = getApplicationContext();

                OkHttp3Downloader downloader = new OkHttp3Downloader(client);

                Bitmap.Config defaultBitmapConfig = Bitmap.Config.RGB_565;
                if (defaultBitmapConfig == null) {
                    throw new IllegalArgumentException("Bitmap config must not be null.");
                }

                Picasso picasso = new Picasso.Builder(context)
                        .downloader(downloader)
                        .defaultBitmapConfig(defaultBitmapConfig)
                        .build();

                // Picasso allows one singleton only and throws if one already exists, so this must
                // run before any other code gets the default Picasso.
                Picasso.setSingletonInstance(picasso);
            }

            PushTokenHolder pushTokenHolder = PushTokenHolder.InstanceHolder.instance;

            // The stored preference is copied onto the holder; a provider that is already attached
            // is updated too, otherwise only the flag is set.
            boolean enabled = SettingsPreferences.isPushEnabled(this);

            pushTokenHolder.enabled = enabled;
            PushProvider pushProvider = pushTokenHolder.provider;
            if (pushProvider != null) {
                pushProvider.setEnabled(enabled);
            }
        }

        {
            // Registers three player components under string keys, each with a boolean flag.
            PlayerOverlayRegistry.register(
                "exoplayer",
                UriExoPlayerComponent.class,
                true
            );
            PlayerOverlayRegistry.register(
                "local_exoplayer",
                LocalExoPlayerComponent.class,
                false
            );
            PlayerOverlayRegistry.register(
                "native",
                VideoViewPlayerComponent.class,
                false
            );
        }

        {
            ErrorMessageResolver.providers.add(new BillingResponseMessages());
        }

        {
            TaggingPlanSet analytics = TaggingPlanSet.INSTANCE;

            // Five tagging plans are always added; exactly one Google Analytics plan follows,
            // chosen by the feature check.
            analytics.addTaggingPlan(scope.getInstance(FATaggingPlan.class));
            analytics.addTaggingPlan(scope.getInstance(NewRelicTaggingPlan.class));
            analytics.addTaggingPlan(scope.getInstance(GraphiteTaggingPlan.class));
            analytics.addTaggingPlan(scope.getInstance(GelfTaggingPlan.class));
            analytics.addTaggingPlan(scope.getInstance(CrashlyticsTaggingPlan.class));

            // The enabled branch also registers the "googleAnalytics" bag type alongside the newer
            // plan.
            if (SpannableFormatter.isFeatureEnabled(getResources())) {
                BagJsonAdapter.registry.register("googleAnalytics", GoogleAnalyticsData.class);

                analytics.addTaggingPlan(scope.getInstance(GoogleAnalyticsTaggingPlan.class));
            } else {
                analytics.addTaggingPlan(scope.getInstance(LegacyGoogleAnalyticsTaggingPlan.class));
            }
        }

        Tracker.playerListener = new PlayerListenerStub();

        // Overrides the default listener that the base initialize set just before.
        SettingsPreferences.displayMode = new FolderDisplayModeSettings();

        ContextInitializer.init(this);

        // Run the task on the main thread once the signal completes
        io.reactivex.rxjava3.core.CompletableSource readySignal = InitializationState.ready;
        io.reactivex.rxjava3.core.Scheduler mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
        CastAvailabilityTask task = new CastAvailabilityTask(this);
        // Subscribed now, but the cast task runs only after the ready signal completes, on the
        // main thread.
        io.reactivex.rxjava3.core.Completable.wrap(readySignal).observeOn(mainThread).subscribe(task);

        if (SpannableFormatter.isFeatureEnabled(getResources())) {
            // Fetched from the scope only; the returned instance is not stored.
            scope.getInstance(SingleAccountDownloadsEnforcer.class);
        }
    }

    @Override
    public final DeviceType getDeviceType() {
        // Read from the is_tablet resource, so the answer follows the resource qualifiers chosen
        // for the device.
        return getResources().getBoolean(R.bool.is_tablet) ? DeviceType.TABLET : DeviceType.PHONE;
    }

    @Override
    public final PlatformConfig createUserAgentInfo() {
        // Called by the base initialize, which builds a new config on each call and stores it in
        // the device info.
        return new PlatformConfig(this);
    }

}
