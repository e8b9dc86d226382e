/*
 * Registers the mobile app's Toothpick bindings, mapping shared interfaces to this app's Android
 * implementations. They cover identity and authentication strategies, dialog and view factories,
 * player pieces, premium, logout and profile texts, navigators, analytics trackers, and the logout
 * and device-revoke path. Two nested providers assemble objects that need several dependencies;
 * the Factory classes in this package build those providers from a scope. The providesSingleton
 * flags make Toothpick keep what each get returns. A plain to(...) binding without singleton
 * yields a fresh implementation on every injection, while a singleton binding shares one per
 * scope.
 */
package fr.m6.m6replay.common.inject

import app.authentication.model.AuthenticationFlows
import app.authentication.model.AuthenticationStrategy
import app.account.AuthSession
import account.session.CompletableSupplier
import app.deeplink2.UriOpener
import app.dialog.DialogBuilderFactory
import app.feature.callbacks.EntryNavigator
import app.folder2.DefaultProfileParameterViewFactory
import app.folder2.ProfileParameterViewFactory
import fr.m6.m6replay.feature.profiles.presentation.list.ProfileListResourceManager
import app.logout.LogoutTexts
import app.navigation4.NavigationLabels
import app.player.tracks.TrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import fr.m6.m6replay.media.inject.BandwidthMeterProvider
import fr.m6.m6replay.media.player.plugin.dai.DefaultDaiPluginFactory
import player.DaiPluginFactory
import app.premium.offers.OfferTexts
import app.premium.restriction.IndexedStringProvider
import app.premium.restriction.PremiumOfferStrings
import app.premium.subscribe.PremiumNavigator
import app.premium.subscription.AuthenticationRepository
import app.analytics2.EcommerceTracker
import app.state.StateCallback
import app.subscription.labels.SubscriptionLabels
import app.text2.StringTransform
import app.ui.contract.ViewFactory
import app.ui.listeners.OperatorListener
import login.LoginRepository
import device.identity.AccountAwareStrategy
import device.identity.DeviceIdentityStrategy
import device.identity.IdentityStrategy
import analytics.ConsentAnalytics
import monetization.MonetizationProvider
import launcher.NavigationRequestLauncher
import search2.SearchLabelProvider
import premium.PremiumTexts
import fr.m6.m6replay.feature.rating.domain.helper.AppRatingPreferencesHelper
import fr.m6.m6replay.feature.rating.presentation.resourcemanager.AppRatingResourceManager
import layout.EntityLayoutResourceManager
import fr.m6.m6replay.feature.interests.resourceManager.InterestsResourceManager
import javax.inject.Inject
import javax.inject.Provider
import fr.m6.m6replay.push.data.repository.PushNotificationPreferencesRepositoryImpl
import preferences.PushPreferencesStore
import toothpick.config.Module

import com.obnomex.feature.account.data.login.DefaultLoginRepository

import fr.m6.m6replay.analytics.googleanalytics.GoogleAnalyticsTrackerImpl
import fr.m6.m6replay.analytics.legacygoogleanalytics.LegacyGoogleAnalyticsTracker
import fr.m6.m6replay.analytics.legacygoogleanalytics.LegacyGoogleAnalyticsTrackerImpl
import fr.m6.m6replay.builder.MaterialAlertDialogBuilderFactory
import fr.m6.m6replay.component.deeplink.MobileNavigationRequestLauncher
import fr.m6.m6replay.component.deeplink.MobileUriLauncher
import fr.m6.m6replay.component.monetization.ConfigMonetizationModelProvider
import fr.m6.m6replay.feature.authentication.strategy.AdvertisingIdHeadersStrategy
import fr.m6.m6replay.feature.authentication.strategy.DeviceIdHeadersStrategy
import fr.m6.m6replay.feature.authentication.strategy.DeviceNameHeadersStrategy
import fr.m6.m6replay.feature.authentication.strategy.GigyaUserIdHeadersStrategy
import fr.m6.m6replay.feature.authentication.strategy.PlatformHeadersStrategy
import fr.m6.m6replay.feature.authentication.strategy.ProfileIdHeadersStrategy
import fr.m6.m6replay.feature.authentication.strategy.connected.ConnectedAuthenticationStrategyImpl
import fr.m6.m6replay.feature.bookmark.presentation.AndroidEntityLayoutResourceManager
import fr.m6.m6replay.feature.cast.CastController
import fr.m6.m6replay.feature.entry.AndroidNavigationEntryListResourceManager
import fr.m6.m6replay.feature.inciter.InciterManagerImpl
import fr.m6.m6replay.feature.interests.resourceManager.AndroidInterestsResourceManager
import fr.m6.m6replay.feature.logout.presentation.AndroidLogoutResourceManager
import fr.m6.m6replay.feature.operator.NoOperatorValidatorFactory
import fr.m6.m6replay.feature.paywall.presentation.view.AndroidPayWallResourceProvider
import fr.m6.m6replay.feature.premium.ConnectedPremiumAuthenticationStrategy
import fr.m6.m6replay.feature.premium.presentation.DefaultPremiumSubscriptionNavigator
import app.premium.freecoupon.PremiumFreeCouponNavigator
import fr.m6.m6replay.feature.premium.presentation.MobileOnBoardingNavigator
import fr.m6.m6replay.feature.premium.presentation.legacy.offers.AndroidLegacyPremiumOffersResourceManager
import fr.m6.m6replay.feature.premium.presentation.offer.AndroidPackInformationTrialPeriodResourceProvider
import fr.m6.m6replay.feature.premium.presentation.offer.AndroidSimplePeriodResourceProvider
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersResourceProvider
import fr.m6.m6replay.feature.premium.presentation.offer.PackInformationTrialPeriod
import fr.m6.m6replay.feature.premium.presentation.offer.SimplePeriod
import fr.m6.m6replay.feature.profiles.presentation.avatar.AndroidAvatarSelectionResourceManager
import fr.m6.m6replay.feature.profiles.presentation.list.AndroidProfileListResourceManager
import fr.m6.m6replay.feature.rating.domain.helper.AndroidAppRatingPreferencesHelper
import fr.m6.m6replay.feature.rating.presentation.resourcemanager.ConfigAndroidAppRatingResourceManager
import fr.m6.m6replay.feature.search.viewmodel.AndroidSearchResourceManager
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.AndroidSubscriptionsResourceManager
import fr.m6.m6replay.feature.splash.LegacySplashPresenter
import fr.m6.m6replay.feature.logout.domain.usecase.MobileLogoutUserUseCase
import device.DeviceRevokeRepository
import com.obnomex.feature.devicesmanagementcenter.data.repository.CurrentDeviceRevokeRepository
import fr.m6.m6replay.feature.track.preferred.TrackPreferencesImpl
import fr.m6.m6replay.feature.norremex.presentation.DefaultNorreMexResourceManager
import text.source.TextSource
import app.zaltebex.ui.Titled
import fr.m6.m6replay.feature.zaltebex.presentation.DefaultZalteBexResourceProvider

/**
 * Holds no state of its own; every binding is registered in the init block, so constructing the
 * module and installing it into a scope is all it takes.
 */
class MobileApplicationModule : Module() {

    /**
     * Builds the IdentityStrategy from the session and ConsentAnalytics;
     * SessionAuthenticationStrategyProviderFactory creates this provider from the scope.
     */
    class SessionAuthenticationStrategyProvider @Inject constructor(
        private val accountProvider: AuthSession,
        private val deviceIdProvider: ConsentAnalytics
    ) : Provider<IdentityStrategy> {
        /**
         * Each call builds a new AccountAwareStrategy around a new DeviceIdentityStrategy, passing
         * both dependencies through unchanged. Because the binding below uses providesSingleton,
         * Toothpick calls this once per scope.
         */
        override fun get(): IdentityStrategy =
            AccountAwareStrategy(
                accountProvider,
                DeviceIdentityStrategy(deviceIdProvider)
            )
    }

    /**
     * Gathers the six header strategies into one AuthenticationFlows value;
     * HeadersStrategyCollectionProviderFactory supplies each strategy from the scope.
     */
    class HeadersStrategyCollectionProvider @Inject constructor(
        gigyaUserIdHeadersStrategy: GigyaUserIdHeadersStrategy,
        profileIdHeadersStrategy: ProfileIdHeadersStrategy,
        deviceIdHeadersStrategy: DeviceIdHeadersStrategy,
        deviceNameHeadersStrategy: DeviceNameHeadersStrategy,
        advertisingIdHeadersStrategy: AdvertisingIdHeadersStrategy,
        platformHeadersStrategy: PlatformHeadersStrategy
    ) : Provider<AuthenticationFlows> {
        /**
         * Kept only so get can pass them on; they are set once in init and never reassigned.
         */
        private val gigyaUserIdHeadersStrategy: GigyaUserIdHeadersStrategy
        private val profileIdHeadersStrategy: ProfileIdHeadersStrategy
        private val deviceIdHeadersStrategy: DeviceIdHeadersStrategy
        private val deviceNameHeadersStrategy: DeviceNameHeadersStrategy
        private val advertisingIdHeadersStrategy: AdvertisingIdHeadersStrategy
        private val platformHeadersStrategy: PlatformHeadersStrategy

        /**
         * These vals have no initializer, so this init block, which runs after their declarations,
         * is where Kotlin requires them to be assigned.
         */
        init {
            this.gigyaUserIdHeadersStrategy = gigyaUserIdHeadersStrategy
            this.profileIdHeadersStrategy = profileIdHeadersStrategy
            this.deviceIdHeadersStrategy = deviceIdHeadersStrategy
            this.deviceNameHeadersStrategy = deviceNameHeadersStrategy
            this.advertisingIdHeadersStrategy = advertisingIdHeadersStrategy
            this.platformHeadersStrategy = platformHeadersStrategy
        }

        /**
         * Arguments follow the order of AuthenticationFlows' constructor; each call makes a new
         * container around the same six strategy objects.
         */
        override fun get(): AuthenticationFlows =
            AuthenticationFlows(
                gigyaUserIdHeadersStrategy,
                profileIdHeadersStrategy,
                deviceIdHeadersStrategy,
                deviceNameHeadersStrategy,
                advertisingIdHeadersStrategy,
                platformHeadersStrategy
            )
    }

    init {
        // providesSingleton caches the value returned by the provider's get, not the provider
        // itself, so one IdentityStrategy is shared in this scope.
        bind(IdentityStrategy::class.java).toProvider(SessionAuthenticationStrategyProvider::class.java)
            .providesSingleton()
        // get builds a new AuthenticationFlows on every call, but providesSingleton means only the
        // first one is handed out in this scope.
        bind(AuthenticationFlows::class.java).toProvider(HeadersStrategyCollectionProvider::class.java)
            .providesSingleton()
        // Both authentication bindings are singletons, so the premium and general authentication
        // code each get one shared strategy object per scope.
        bind(AuthenticationRepository::class.java).to(ConnectedPremiumAuthenticationStrategy::class.java)
            .singleton()
        bind(AuthenticationStrategy::class.java).to(ConnectedAuthenticationStrategyImpl::class.java)
            .singleton()
        // toInstance hands out this exact object; the injector never constructs it.
        bind(ProfileParameterViewFactory::class.java).toInstance(DefaultProfileParameterViewFactory)
        bind(DialogBuilderFactory::class.java).to(MaterialAlertDialogBuilderFactory::class.java)
            .singleton()
        // There is no singleton flag, so every injection of ViewFactory creates a new
        // LegacySplashPresenter.
        bind(ViewFactory::class.java).to(LegacySplashPresenter::class.java)
        // One TrackPreferencesImpl per scope is shared by everything that injects TrackSelector.
        bind(TrackSelector::class.java).to(TrackPreferencesImpl::class.java).singleton()
        // The players' bandwidth meter (UriExoPlayerComponent, LocalExoPlayerComponent), ExoPlayer's one
        // meter, and their ad-insertion plug-in.
        bind(DefaultBandwidthMeter::class.java).toProvider(BandwidthMeterProvider::class.java)
        // Neither this binding nor the bandwidth meter binding above sets a singleton flag.
        // Whether the meter is shared depends on what BandwidthMeterProvider's get returns. Each
        // DaiPluginFactory request gets a new DefaultDaiPluginFactory.
        bind(DaiPluginFactory::class.java).to(DefaultDaiPluginFactory::class.java)
        // Binding the class to itself with singleton makes every CastController request in this
        // scope return the same controller rather than a new one.
        bind(CastController::class.java).to(CastController::class.java).singleton()
        bind(OfferTexts::class.java).to(AndroidLegacyPremiumOffersResourceManager::class.java)
        // withName takes a qualifier annotation class, so this binding and the next can coexist
        // for the same interface. Injection points must carry SimplePeriod or
        // PackInformationTrialPeriod to pick one; an unqualified IndexedStringProvider has no
        // binding in this module.
        bind(IndexedStringProvider::class.java).withName(SimplePeriod::class.java)
            .to(AndroidSimplePeriodResourceProvider::class.java)
        bind(IndexedStringProvider::class.java).withName(PackInformationTrialPeriod::class.java)
            .to(AndroidPackInformationTrialPeriodResourceProvider::class.java)

        // The text and resource bindings from here on are unscoped, so each injection point gets
        // its own instance.
        bind(SearchLabelProvider::class.java).to(AndroidSearchResourceManager::class.java)

        bind(PremiumTexts::class.java).to(AndroidSubscriptionsResourceManager::class.java)
        bind(LogoutTexts::class.java).to(AndroidLogoutResourceManager::class.java)
        bind(ProfileListResourceManager::class.java).to(AndroidProfileListResourceManager::class.java)
        bind(StringTransform::class.java).to(AndroidAvatarSelectionResourceManager::class.java)
        bind(EntityLayoutResourceManager::class.java).to(AndroidEntityLayoutResourceManager::class.java)

        bind(AppRatingResourceManager::class.java).to(ConfigAndroidAppRatingResourceManager::class.java)
        bind(InterestsResourceManager::class.java).to(AndroidInterestsResourceManager::class.java)
        bind(NavigationLabels::class.java).to(AndroidNavigationEntryListResourceManager::class.java)
        bind(SubscriptionLabels::class.java).to(AndroidPayWallResourceProvider::class.java)
        // Rating preferences and rating texts are bound to different classes, so either can be
        // replaced without touching the other.
        bind(AppRatingPreferencesHelper::class.java).to(AndroidAppRatingPreferencesHelper::class.java)
        bind(TextSource::class.java).to(DefaultNorreMexResourceManager::class.java)
        bind(Titled::class.java).to(DefaultZalteBexResourceProvider::class.java)

        // StateCallback is served by InciterManagerImpl, created anew on each injection because no
        // singleton flag is set.
        bind(StateCallback::class.java).to(InciterManagerImpl::class.java)
        bind(MonetizationProvider::class.java).to(ConfigMonetizationModelProvider::class.java)
        // Neither this binding nor the next is singleton. Injections of PremiumNavigator and
        // PremiumFreeCouponNavigator therefore receive separate
        // DefaultPremiumSubscriptionNavigator objects, and state held in one is not seen through
        // the other.
        bind(PremiumNavigator::class.java).to(DefaultPremiumSubscriptionNavigator::class.java)
        // The same navigator opens the subscription graph's free coupon screens.
        bind(PremiumFreeCouponNavigator::class.java).to(DefaultPremiumSubscriptionNavigator::class.java)
        bind(PremiumOfferStrings::class.java).to(DefaultPremiumOffersResourceProvider::class.java)
        bind(EntryNavigator::class.java).to(MobileOnBoardingNavigator::class.java)
        // Both Google Analytics trackers are bound unscoped, so each injection creates its own
        // tracker object.
        bind(EcommerceTracker::class.java).to(GoogleAnalyticsTrackerImpl::class.java)
        bind(LegacyGoogleAnalyticsTracker::class.java).to(LegacyGoogleAnalyticsTrackerImpl::class.java)

        // URI opening and navigation request launching both go to the mobile implementations, each
        // built per injection.
        bind(UriOpener::class.java).to(MobileUriLauncher::class.java)
        bind(NavigationRequestLauncher::class.java).to(MobileNavigationRequestLauncher::class.java)
        // Login goes through DefaultLoginRepository, built per injection.
        bind(LoginRepository::class.java).to(DefaultLoginRepository::class.java)

        // The operator listener is a NoOperatorValidatorFactory, bound unscoped like the rest of
        // this block.
        bind(OperatorListener::class.java).to(NoOperatorValidatorFactory::class.java)
        // The push switch of the settings forms reads and writes this preference.
        bind(PushPreferencesStore::class.java).to(PushNotificationPreferencesRepositoryImpl::class.java)
        // The logout that a layout redirection action asks for.
        bind(CompletableSupplier::class.java).to(MobileLogoutUserUseCase::class.java)
        // The logout revokes this device first, through the devices service.
        bind(DeviceRevokeRepository::class.java).to(CurrentDeviceRevokeRepository::class.java)
    }
}
