/*
 * Declares the application-wide Toothpick bindings: interfaces mapped to default or Android
 * implementations, fixed shared instances, and providers for objects that need building logic.
 * Bindings marked singleton or providesSingleton keep one result per scope holding this module;
 * instance bindings hand out the given object; the other class bindings add no caching of their
 * own. The constructor also builds the config and three reporter creators right away and copies
 * them into MediaTrackExtKt static fields, so code reading those fields and injected code use the
 * same objects. Because the config is built during construction, whatever its factory resolves
 * must already be reachable from the scope passed in.
 */
package fr.m6.m6replay.common.inject;

import app.video.api.StringConfigService;
import fr.m6.m6replay.common.api.cache.PermanentCacheInterceptorProvider;
import fr.m6.m6replay.common.inject.annotation.BootstrapOkHttpClient;
import fr.m6.m6replay.common.interceptor.PermanentCacheInterceptor;
import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.component.config.ConfigImpl;
import app.config3.RemoteConfig;
import fr.m6.m6replay.component.config.PlayerConfigImpl;
import app.config3.FeatureFlags;
import fr.m6.m6replay.component.config.OnBoardingConfigImpl;
import fr.m6.m6replay.feature.drm.api.DefaultDrmServer;
import fr.m6.m6replay.feature.drm.api.DrmServer;
import fr.m6.m6replay.feature.gdpr.manager.IxviZoManager;
import fr.m6.m6replay.feature.gdpr.manager.IxviZoManagerImpl;
import fr.m6.m6replay.feature.gdpr.manager.IxviZoManagerProducer;
import fr.m6.m6replay.feature.gdpr.api.ConsentServer;
import fr.m6.m6replay.feature.gdpr.api.ConsentServerImpl;
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManager;
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerImpl;
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerProducer;
import fr.m6.m6replay.feature.layout.usecase.AndroidElapsedRealtimeUseCase;
import fr.m6.m6replay.feature.layout.usecase.ElapsedRealtimeUseCase;
import fr.m6.m6replay.feature.pairing.model.AppOpeningAccountRestrictionType;
import fr.m6.m6replay.feature.pairing.model.VideoPlayingAccountRestrictionType;
import fr.m6.m6replay.feature.paywall.presentation.view.AndroidPayWallResourceProvider;
import app.subscription.labels.SubscriptionLabels;
import fr.m6.m6replay.feature.premium.PremiumProvider;
import fr.m6.m6replay.feature.premium.data.api.LegacyPremiumServer;
import fr.m6.m6replay.feature.premium.data.api.PackConfigProvider;
import fr.m6.m6replay.feature.premium.data.api.PremiumServer;
import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage;
import fr.m6.m6replay.feature.premium.data.disk.SharedPreferencesInAppBillingOrphanPurchaseStorage;
import fr.m6.m6replay.feature.premium.domain.usecase.HasIncrementalOffersUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.HasIncrementalOffersUseCaseImpl;
import fr.m6.m6replay.feature.premium.presentation.confirmation.AndroidPrileLorResourceManager;
import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorResourceManager;
import fr.m6.m6replay.feature.premium.presentation.offers.AndroidPremiumOffersSubscribeWarningResourceManager;
import fr.m6.m6replay.feature.premium.presentation.offers.PremiumOffersSubscribeWarningResourceManager;
import fr.m6.m6replay.feature.premium.presentation.parent.AndroidPremiumSubscriptionResourceManager;
import fr.m6.m6replay.feature.premium.presentation.parent.PremiumSubscriptionResourceManager;
import fr.m6.m6replay.feature.time.api.ClockRepository;
import fr.m6.m6replay.feature.time.api.DefaultTimeRepository;
import app.time.TimeRepository;
import fr.m6.m6replay.helper.AndroidFirstSessionManager;
import fr.m6.m6replay.helper.FirstSessionManager;
import app.folder2.MediaItemTransformer;
import fr.m6.m6replay.helper.UpdaterManagerImpl;
import fr.m6.m6replay.inappbilling.InAppBillingFactory;
import fr.m6.m6replay.inappbilling.google.GoogleInAppBillingFactory;
import fr.m6.m6replay.manager.AccountRestriction;
import fr.m6.m6replay.manager.AccountRestrictionOpeningProvider;
import fr.m6.m6replay.manager.AccountRestrictionVideoPlayProvider;
import fr.m6.m6replay.manager.AndroidConnectivityChecker;
import fr.m6.m6replay.manager.AndroidConnectivityTypeProvider;
import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.manager.ConnectivityChecker;
import fr.m6.m6replay.manager.ConnectivityTypeProvider;
import fr.m6.m6replay.manager.GoogleApiAvailabilityManager;
import fr.m6.m6replay.manager.GoogleApiAvailabilityManagerImpl;
import fr.m6.m6replay.media.AudioFocusManager;
import fr.m6.m6replay.media.AudioFocusManagerImpl;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.reporter.AdHandlerReporterCreator;
import fr.m6.m6replay.media.reporter.LiveReporterCreator;
import fr.m6.m6replay.media.reporter.ReplayReporterCreator;
import fr.m6.m6replay.media.usecase.CanDisplayLiveSideViewUseCase;
import fr.m6.m6replay.media.usecase.DefaultCanDisplayLiveSideViewUseCase;
import fr.m6.m6replay.media.usecase.DefaultNextMediaUseCase;
import fr.m6.m6replay.media.usecase.NextMediaUseCase;
import fr.m6.m6replay.provider.AndroidOrientationProvider;
import fr.m6.m6replay.provider.OrientationProvider;
import fr.m6.m6replay.provider.PremiumProviderImpl;

import okhttp3.OkHttpClient;

import content.rating.ContentRatingProvider;
import fr.m6.m6replay.component.contentrating.data.repository.ContentRatingRepositoryImpl;
import accountinformation.AccountInformationRepository;
import fr.m6.m6replay.feature.accountinformation.presentation.DefaultAccountInformationResourceProvider;
import fr.m6.m6replay.feature.newslettersubscriptions.data.repository.NewsletterRepositoryImpl;
import fr.m6.m6replay.feature.search.DefaultSearchTemplatesInfoProviderImpl;
import newsletter.NewsletterSubscriptionRepository;
import search.SectionsProvider;

import toothpick.Scope;
import toothpick.config.Module;

/**
 * Modules contains bindings to classes that depending of application, not activity / fragment
 */
public class ApplicationModule extends Module {

    /**
     * The scope is used only to build the config eagerly and to back the two ScopeProvider
     * bindings for the time repositories.
     */
    public ApplicationModule(Scope scope) {
        // The unnamed client: providesSingleton makes Toothpick call DefaultOkHttpClientProvider
        // once and reuse the client it returns.
        bind(OkHttpClient.class)
                .toProvider(DefaultOkHttpClientProvider.class)
                .providesSingleton();

        // Same type, but qualified by the BootstrapOkHttpClient name, so injection points carrying
        // that qualifier get a separate client, cached apart from the unnamed one.
        bind(OkHttpClient.class)
                .withName(BootstrapOkHttpClient.class)
                .toProvider(BootstrapOkHttpClientProvider.class)
                .providesSingleton();

        // Toothpick does not create AppManager; every injection receives the object already held
        // in AppManager.SingletonHolder.sInstance, read when this module is constructed.
        bind(AppManager.class).toInstance(AppManager.SingletonHolder.sInstance);

        // singleton() keeps one UpdaterManagerImpl, so every MediaItemTransformer injection in the
        // scope shares its state.
        bind(MediaItemTransformer.class).to(UpdaterManagerImpl.class).singleton();

        // Binding a class to itself with singleton makes it shared per scope. Without that,
        // each injection would build a new instance.
        bind(PackConfigProvider.class).to(PackConfigProvider.class).singleton();

        // This binding adds no caching, so each PremiumServer injection builds its own
        // LegacyPremiumServer.
        bind(PremiumServer.class).to(LegacyPremiumServer.class);

        // One PremiumProviderImpl is kept and shared by all PremiumProvider injections.
        bind(PremiumProvider.class).to(PremiumProviderImpl.class).singleton();

        // These instances are also shared through static fields of MediaTrackExtKt
        ConfigImpl config = new fr.m6.m6replay.component.config.ConfigImpl__Factory().createInstance(scope);
        // Assigned when this module is constructed, so the static field and the Config binding
        // below point at the same object.
        MediaTrackExtKt.sConfig = config;
        bind(Config.class).toInstance(config);
        // No caching here, so each FeatureFlags injection gets a new OnBoardingConfigImpl.
        bind(FeatureFlags.class).to(OnBoardingConfigImpl.class);

        // Each reporter creator follows the same pattern: it is built once, published in a
        // MediaTrackExtKt static, and bound as an instance, so the static and every injection
        // refer to one object.
        ReplayReporterCreator replayReporterCreator = new ReplayReporterCreator();
        MediaTrackExtKt.sReplayReporterCreator = replayReporterCreator;
        bind(ReplayReporterCreator.class).toInstance(replayReporterCreator);
        LiveReporterCreator liveReporterCreator = new LiveReporterCreator();
        MediaTrackExtKt.sLiveReporterCreator = liveReporterCreator;
        bind(LiveReporterCreator.class).toInstance(liveReporterCreator);
        AdHandlerReporterCreator adHandlerReporterCreator = new AdHandlerReporterCreator();
        MediaTrackExtKt.sAdHandlerReporterCreator = adHandlerReporterCreator;
        bind(AdHandlerReporterCreator.class).toInstance(adHandlerReporterCreator);

        // One object, IxviZoManagerImpl.INSTANCE, backs both the manager and its producer
        // interface, so whatever state it holds is seen through either binding.
        bind(IxviZoManager.class).toInstance(IxviZoManagerImpl.INSTANCE);
        bind(IxviZoManagerProducer.class).toInstance(IxviZoManagerImpl.INSTANCE);

        // Same pattern as above: DeviceConsentManagerImpl.INSTANCE serves as both manager and
        // producer.
        bind(DeviceConsentManager.class).toInstance(DeviceConsentManagerImpl.INSTANCE);
        bind(DeviceConsentManagerProducer.class).toInstance(DeviceConsentManagerImpl.INSTANCE);
        // The users API's consents, which the consent use cases of these managers send and read.
        bind(ConsentServer.class).to(ConsentServerImpl.class);

        // Two AccountRestriction bindings, told apart by name: injection points qualified with
        // AppOpeningAccountRestrictionType get this one, cached separately from the video-playing
        // restriction.
        bind(AccountRestriction.class)
                .withName(AppOpeningAccountRestrictionType.class)
                .toProvider(AccountRestrictionOpeningProvider.class)
                .providesSingleton();

        // The restriction applied when playing a video, built by its own provider and kept once
        // provided.
        bind(AccountRestriction.class)
                .withName(VideoPlayingAccountRestrictionType.class)
                .toProvider(AccountRestrictionVideoPlayProvider.class)
                .providesSingleton();

        // The provider is created by PermanentCacheInterceptorProvider__Factory from Context and
        // CachedUrlSharedPreferences; providesSingleton keeps the first interceptor it returns.
        bind(PermanentCacheInterceptor.class)
                .toProvider(PermanentCacheInterceptorProvider.class)
                .providesSingleton();

        // One connectivity type provider and one connectivity checker are shared across the scope.
        bind(ConnectivityTypeProvider.class)
                .to(AndroidConnectivityTypeProvider.class)
                .singleton();

        bind(ConnectivityChecker.class)
                .to(AndroidConnectivityChecker.class)
                .singleton();

        // No caching, so each injection gets a fresh HasIncrementalOffersUseCaseImpl.
        bind(HasIncrementalOffersUseCase.class)
                .to(HasIncrementalOffersUseCaseImpl.class);

        // One billing factory is kept for the scope, and billing code injecting it always reaches
        // the same GoogleInAppBillingFactory.
        bind(InAppBillingFactory.class)
                .to(GoogleInAppBillingFactory.class)
                .singleton();

        // A single SharedPreferences-backed storage is shared, so orphan purchases written through
        // one injection are read through the same object elsewhere.
        bind(InAppBillingOrphanPurchaseStorage.class)
                .to(SharedPreferencesInAppBillingOrphanPurchaseStorage.class)
                .singleton();

        // One AndroidOrientationProvider is shared by all OrientationProvider injections.
        bind(OrientationProvider.class).to(AndroidOrientationProvider.class).singleton();

        // The upfront token use cases read the DRM server through the service it implements.
        bind(StringConfigService.class).to(DefaultDrmServer.class).singleton();

        // DefaultNextMediaUseCase is kept once per scope and shared.
        bind(NextMediaUseCase.class).to(DefaultNextMediaUseCase.class).singleton();

        // The splash's content rating task reads the server's ratings, or the bundled ones.
        bind(ContentRatingProvider.class).to(ContentRatingRepositoryImpl.class);

        // The search tab's sections, the newsletter settings and the account information screen.
        bind(SectionsProvider.class).to(DefaultSearchTemplatesInfoProviderImpl.class).singleton();
        // Neither repository binding caches, so each injection builds a new instance.
        bind(NewsletterSubscriptionRepository.class).to(NewsletterRepositoryImpl.class);
        bind(AccountInformationRepository.class).to(DefaultAccountInformationResourceProvider.class);

        // The use case that decides whether the live side view can be shown is shared as one
        // instance.
        bind(CanDisplayLiveSideViewUseCase.class)
                .to(DefaultCanDisplayLiveSideViewUseCase.class)
                .singleton();

        // One AndroidElapsedRealtimeUseCase serves every ElapsedRealtimeUseCase injection.
        bind(ElapsedRealtimeUseCase.class).to(AndroidElapsedRealtimeUseCase.class).singleton();

        // Each binding holds its own ScopeProvider instance, and providesSingleton caches
        // each binding's result separately.
        bind(TimeRepository.class).toProviderInstance(new ScopeProvider<>(scope, DefaultTimeRepository.class))
                .providesSingleton();
        bind(ClockRepository.class).toProviderInstance(new ScopeProvider<>(scope, DefaultTimeRepository.class))
                .providesSingleton();

        // From here on the bindings carry no singleton, so this module does not cache them.
        // The exception is GoogleApiAvailabilityManager, which is bound to a fixed instance.
        bind(RemoteConfig.class).to(PlayerConfigImpl.class);

        bind(FirstSessionManager.class).to(AndroidFirstSessionManager.class);

        bind(GoogleApiAvailabilityManager.class).toInstance(GoogleApiAvailabilityManagerImpl.INSTANCE);

        // The premium confirmation, offers warning and subscription resource managers each map to
        // an Android implementation.
        bind(PrileLorResourceManager.class).to(AndroidPrileLorResourceManager.class);
        bind(PremiumOffersSubscribeWarningResourceManager.class)
                .to(AndroidPremiumOffersSubscribeWarningResourceManager.class);
        bind(PremiumSubscriptionResourceManager.class)
                .to(AndroidPremiumSubscriptionResourceManager.class);

        // The paywall resource provider answers injections of SubscriptionLabels.
        bind(SubscriptionLabels.class).to(AndroidPayWallResourceProvider.class);

        bind(AudioFocusManager.class).to(AudioFocusManagerImpl.class);
    }
}
