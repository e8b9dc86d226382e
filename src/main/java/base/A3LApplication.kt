package base

import app.di.FeatureBindingsModule
import app.di.premium.AccountPremiumModule
import app.folder2.SettingsPreferences
import app.installationid.InstallationIdModule
import app.modules.ServiceBindingsModule
import app.platform.PlatformConfig
import app.policy.DeviceInfo
import app.push.PushListener
import app.push.PushTokenHolder
import app.work.AppWorkerFactory
import com.obnomex.feature.devicesmanagementcenter.mobile.presentation.inject.DevicesManagementCenterModule
import com.obnomex.feature.form.presentation.mobile.inject.MobileFormModule
import com.obnomex.plugin.installationid.firebase.data.FirebaseInstallationIdSource
import com.obnomex.plugin.installationid.local.data.LocalInstallationIdSource
import di.DependencyModule
import di3.ConsentModule
import di3.NavigationModule
import fr.m6.m6replay.CommonApplication
import fr.m6.m6replay.feature.fields.inject.FormDataModule
import fr.m6.m6replay.feature.offline.inject.OfflineModule
import fr.m6.m6replay.feature.permanentcache.inject.PermanentCacheModule
import fr.m6.m6replay.helper.session.HeartbeatV2Data
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.media.youbora.YouboraData
import fr.m6.m6replay.util.isZEnabled
import modules.FeatureModule
import layout.json.BagJsonAdapter
import toothpick.Scope
import toothpick.config.Module
import javax.inject.Provider
import sso.SsoOperatorProvider
import fr.m6.m6replay.feature.sso.data.SsoOperatorRepositoryImpl
import fr.m6.m6replay.feature.premium.data.freemium.api.FreemiumSubscriptionServerImpl
import app.premium.subscription.AuthenticationRepository

/**
 * Base of the concrete Application. CommonApplication opens the scope, then calls configureScope
 * and, once its own setup is done, onScopeCreated. The screens read part of their dependencies
 * under the names that the modules below bind (config, navigation, session, subscriptions), and
 * read the device through the shared [DeviceInfo], so this class fills that instance and installs
 * those modules before CommonApplication's. They are the modules of app.resources.BaseApplication
 * and MobileApplication that bind what the running screens inject and no other module binds.
 */
abstract class A3LApplication : CommonApplication(), androidx.work.Configuration.Provider {

    /**
     * The application scope; only valid in the main process, after onCreate has opened it.
     */
    val scope: Scope
        get() = mScope

    /**
     * WorkManager asks for this on its first use, after onCreate: the offline image workers take
     * their use cases from the scope, so they are built by [AppWorkerFactory]. Logs from WARN (5).
     */
    override fun getWorkManagerConfiguration(): androidx.work.Configuration =
        androidx.work.Configuration.Builder()
            .setMinimumLoggingLevel(5)
            .setWorkerFactory(AppWorkerFactory(mScope))
            .build()

    override fun configureScope(scope: Scope) {
        // CommonApplication has filled AppManager just before opening the scope; DeviceInfo is the
        // same device description under the name the current screens inject.
        val appManager = AppManager.SingletonHolder.sInstance
        val deviceInfo = DeviceInfo.DefaultHolder.DEFAULT
        deviceInfo.name = appManager.mUserAgent
        deviceInfo.deviceType = appManager.mDeviceType
        deviceInfo.rating = PlatformConfig(this)

        // Config: ConfigLoader, ConfigStore, ConfigListener, ConfigStateProvider, ConfigUpdater.
        scope.installModules(FeatureModule(scope, 0))
        // Navigation: Availability, LayoutConfig, NavigationInfoSource/Publisher, TitleProvider.
        scope.installModules(FeatureModule(scope, 4))
        // Navigation context: NavigationContextProvider, PairChecker, SectionCodeSource.
        scope.installModules(NavigationModule(scope, 0))
        // The search tab: the template ids of its program and media results.
        scope.installModules(NavigationModule())
        // Session: SessionSource, NavigationEventSource.
        scope.installModules(DependencyModule(1))
        // Device consent: ConsentSource and the FormRepository that the consent use cases read.
        scope.installModules(DependencyModule(0))
        // The installation id of the splash's first task: Firebase's, else one made on the device.
        scope.installModules(InstallationIdModule(scope, listOf(FirebaseInstallationIdSource::class.java, LocalInstallationIdSource::class.java)))
        // The TC string store, read and written by the consent tasks as AdProvider and AdConsumer.
        scope.installModules(ConsentModule(scope))
        // The older UI (V4) has its operators (ssoOperators) from the freemium subscription server,
        // as the older application's V4 modules gave them; installed first, as the first binding
        // of a type is the one kept.
        if (!resources.isZEnabled) {
            scope.installModules(object : Module() {
                init {
                    bind(SsoOperatorProvider::class.java).toProviderInstance(Provider {
                        SsoOperatorRepositoryImpl(scope.getInstance(FreemiumSubscriptionServerImpl::class.java),
                            scope.getInstance(AuthenticationRepository::class.java))
                    }).providesSingleton()
                }
            })
        }
        // Subscriptions and offers.
        scope.installModules(AccountPremiumModule(2))
        // Account: login, register and profile fields repositories, and the form submit use cases.
        scope.installModules(AccountPremiumModule(0))
        // Profile form values, read by the complete-account check of the splash.
        scope.installModules(FormDataModule(scope))
        // The views of the form items (fields, buttons, switches) that the form screens build.
        scope.installModules(MobileFormModule())
        // The forms' generic error and success texts, and the gender labels.
        scope.installModules(FeatureModule(0))
        // The profile types that the profile screens offer.
        scope.installModules(FeatureModule(5))
        // Change e-mail: its forms, texts and the e-mail verification the form screens check codes with.
        scope.installModules(FeatureModule(1))
        // Device identity (ConsentAnalytics, the device id, and the other platform providers).
        scope.installModules(FeatureBindingsModule(1))
        // Store billing: BillingApi, BillingPurchaser.
        scope.installModules(FeatureBindingsModule(0))
        // The player's tracks (selector, labels, chooser, preferred tracks) and its side view.
        scope.installModules(FeatureBindingsModule(5))
        // The parental control screen's texts.
        scope.installModules(FeatureBindingsModule(4))
        // The communications settings screen's texts.
        scope.installModules(FeatureBindingsModule(2))
        // Account consent and partners consent configs.
        scope.installModules(ServiceBindingsModule(2))
        // The notification center of the home's badge: none in this app.
        scope.installModules(ServiceBindingsModule(0))
        // Devices management: the devices API that DevicesServer calls (the logout revokes this
        // device through it), the revoke repository and the revoke form.
        scope.installModules(DevicesManagementCenterModule())
        // The HTTP cache kept across sessions.
        scope.installModules(PermanentCacheModule())
        // Downloads: DownloadManager, the download database, images and status, WorkManager.
        scope.installModules(OfflineModule())
        // The video downloader and its notifications, behind DownloadManager.
        scope.installModules(AccountPremiumModule(3))

        super.configureScope(scope)
    }

    /**
     * Push, as app.resources.MobileApplication and BaseApplication set it up once the scope was
     * filled: the holder takes the user's push setting (the subclass hands it on to the push
     * solution it attaches), and the bound PushListener (FcmTokenManager) fetches the token and
     * hands it to the holder.
     */
    override fun onScopeCreated() {
        super.onScopeCreated()
        PushTokenHolder.Holder.instance.enabled = SettingsPreferences.isPushNotificationEnabled(this)
        mScope.getInstance(PushListener::class.java).onPushAction()
        // The player's data in the layout's analytics bags, which BaseApplication registers in the Z
        // generation: Youbora's view (valnora) and the heartbeat session.
        if (resources.isZEnabled) {
            BagJsonAdapter.register("valnora", YouboraData::class.java)
            BagJsonAdapter.register("heartbeat-v2", HeartbeatV2Data::class.java)
        }
    }
}
