/*
 * Sets up process-wide state when the application starts. onCreate does its work only in the main
 * process: it opens a Toothpick scope, lets configureScope install the modules, then takes
 * instances out of that scope and stores them in static holders, singletons and registries that
 * code without injection reads. The order matters, because every mScope.getInstance call depends
 * on configureScope having run first. onScopeCreated runs only after the rest of this class's
 * setup, just before ON_CREATE is sent to ApplicationLifecycleManager. Subclasses change startup
 * through configureScope and onScopeCreated, since onCreate is final, and the companion holds the
 * instance for static access.
 */
package fr.m6.m6replay

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.StatFs

import androidx.appcompat.app.ServiceLayoutInflaterFactory
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import app.data.ApiClient
import app.data.Clock
import app.folder2.ApiRequests
import app.folder2.SettingsPreferences
import app.support.AppHelpers
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.tape.FileObjectQueue
import com.squareup.tape.SerializedConverter

import di3.NavigationModule

import fr.m6.m6replay.analytics.AnalyticsProcessLifecycleObserver
import fr.m6.m6replay.analytics.GoogleAnalyticsData
import fr.m6.m6replay.analytics.TaggingPlanModule
import tagging.TaggingPlanSet
import fr.m6.m6replay.analytics.airship.AirshipTaggingPlan
import fr.m6.m6replay.analytics.facebook.FacebookAnalyticsTaggingPlan
import fr.m6.m6replay.analytics.firebase.FATaggingPlan
import fr.m6.m6replay.analytics.gelf.GelfTaggingPlan
import fr.m6.m6replay.analytics.gelf.inject.GelfModule
import fr.m6.m6replay.analytics.googleanalytics.GoogleAnalyticsTaggingPlan
import fr.m6.m6replay.analytics.graphite.GraphiteTaggingPlan
import fr.m6.m6replay.analytics.graphite.inject.GraphiteModule
import fr.m6.m6replay.analytics.legacygoogleanalytics.LegacyGoogleAnalyticsTaggingPlan
import fr.m6.m6replay.common.inject.ApplicationModule
import fr.m6.m6replay.common.inject.AutoRefreshModule
import fr.m6.m6replay.common.inject.BootstrapApplicationModule
import fr.m6.m6replay.common.inject.ControlModule
import fr.m6.m6replay.common.inject.DefaultCastRestrictionManagerModule
import fr.m6.m6replay.common.inject.GigyaModule
import fr.m6.m6replay.common.inject.MobileApplicationModule
import fr.m6.m6replay.common.inject.NavigationContextModule
import fr.m6.m6replay.common.inject.TornadoControlModule
import fr.m6.m6replay.common.inject.UserModule
import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import fr.m6.m6replay.component.deeplink.inject.MobileDeepLinkModule
import fr.m6.m6replay.component.deeplink.inject.MobileDeepLinkModuleV4
import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import app.config.ConfigStore
import app.data.RemoteConfig
import app.deeplink.DeepLinkFactory
import app.deeplink.UriFactoryHolder
import app.deeplink2.UriFactory
import fr.m6.m6replay.deeplink.DeepLinkHandler
import app.deeplink2.UriOpener
import fr.m6.m6replay.deeplink.SingletonDeepLinkCreator
import fr.m6.m6replay.deeplink.inject.DeepLinkModuleV4
import fr.m6.m6replay.drawable.HeaderLogoHandler
import fr.m6.m6replay.drawable.StaticHeaderFactory
import fr.m6.m6replay.drawable.TwoImagesHeaderFactory
import fr.m6.m6replay.feature.cast.CastAnalyticsHelper
import fr.m6.m6replay.feature.cast.uicontroller.safeCastContext
import layout.json.BagJsonAdapter
import fr.m6.m6replay.feature.layout.inject.LayoutModule
import fr.m6.m6replay.feature.offline.inject.LocalMediaMobileModule
import fr.m6.m6replay.feature.offline.inject.LocalMediaModule
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.profile.ProfileModule
import fr.m6.m6replay.feature.profiles.ProfileExpirationLifecycleObserver
import fr.m6.m6replay.feature.register.RegisterModule
import fr.m6.m6replay.feature.splash.inject.SplashModule
import fr.m6.m6replay.feature.tcf.inject.TcfModule
import app.time.TimeRepository
import fr.m6.m6replay.helper.FirstSessionManager
import fr.m6.m6replay.helper.Optional
import fr.m6.m6replay.helper.PreferencesHelper
import fr.m6.m6replay.helper.PreferencesListener
import fr.m6.m6replay.helper.SimplePreferencesHelperListener
import fr.m6.m6replay.helper.WebServices
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.helper.image.AutoImageUriRequestTransformer
import fr.m6.m6replay.helper.image.DefaultImageUriConfig
import fr.m6.m6replay.helper.image.ImageUri
import fr.m6.m6replay.helper.network.UserAgentInterceptor
import fr.m6.m6replay.helper.ssl.TlsSocketFactory
import fr.m6.m6replay.inappbilling.InAppBillingResponseCodeHandler
import fr.m6.m6replay.inappbilling.StoreInAppBillingResponseCodeMapper
import fr.m6.m6replay.lifecycle.ApplicationLifecycleManager
import fr.m6.m6replay.lifecycle.airship.AirshipActivityLifecycleCallbacks
import fr.m6.m6replay.manager.AccountStateUpdateReporter
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.manager.GoogleApiAvailabilityManagerImpl
import fr.m6.m6replay.media.component.UriExoPlayerComponent
import app.player.overlay.PlayerOverlayRegistry
import fr.m6.m6replay.media.component.VideoViewPlayerComponent
import fr.m6.m6replay.media.reporter.LiveAnalyticsReporterFactory
import fr.m6.m6replay.media.reporter.ReplayAnalyticsReporterFactory
import fr.m6.m6replay.media.reporter.estat.LiveEstatStreamingReporterFactory
import fr.m6.m6replay.media.reporter.estat.ReplayEstatStreamingReporterFactory
import fr.m6.m6replay.media.service.MediaPlayerService
import fr.m6.m6replay.media.sClient
import fr.m6.m6replay.media.sLiveReporterCreator
import fr.m6.m6replay.media.sReplayReporterCreator
import fr.m6.m6replay.media.sTimeRepository
import fr.m6.m6replay.model.DeviceType
import fr.m6.m6replay.model.PlatformFromConfig
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.Theme
import fr.m6.m6replay.provider.EpgProvider
import fr.m6.m6replay.push.PushManagerImpl
import fr.m6.m6replay.push.airship.AirshipPushSolution
import fr.evdevio.estat.library.internal.EstatAgent
import fr.evdevio.estat.library.internal.util.DeviceUtils
import fr.evradex.app.R
import fr.evradex.app.mobile.inject.SaltoApplicationModule
import fr.evradex.app.mobile.inject.TornadoModule

import fr.m6.m6replay.util.isZEnabled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.util.ArrayList
import java.util.Locale

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

import kotlin.math.max
import kotlin.math.min

import okhttp3.Cache
import okhttp3.OkHttpClient

import toothpick.Scope
import toothpick.Toothpick
import toothpick.configuration.Configuration

/**
 * Base application configuring the global application state.
 */
abstract class CommonApplication : Application() {
    /**
     * Assigned only in onCreate, and only in the main process. Reading it before that point, or in
     * any other process, throws UninitializedPropertyAccessException.
     */
    lateinit var mScope: Scope

    /**
     * Final, so a subclass cannot reorder these steps. Its hooks are configureScope, called once
     * the scope is open, and onScopeCreated, called after everything else.
     */
    final override fun onCreate() {
        super.onCreate()

        // Set before the process check, so getInstance works in every process, including those
        // where the scope is never opened.
        sInstance = this

        // Also runs before the process check, so Firebase is initialised in every process of the
        // app.
        FirebaseApp.initializeApp(this)

        // Skip the configuration in processes other than the main one
        val packageName = packageName
        // Starts as false, so the method returns early in three cases: no matching pid, a null
        // process list, or any exception from the lookup.
        var isMainProcess = false
        try {
            val mypid: Int = android.os.Process.myPid()
            val activityManager: ActivityManager? =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val processes: List<ActivityManager.RunningAppProcessInfo>? =
                activityManager?.runningAppProcesses
            if (processes != null) {
                for (info in processes) {
                    if (mypid == info.pid) {
                        // The main process is the one whose name equals the package name. A
                        // secondary process such as "pkg:service" has a different name and is
                        // skipped.
                        isMainProcess = packageName == info.processName
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure of the lookup is treated as a non-main process, so nothing below runs.
            isMainProcess = false
        }

        if (!isMainProcess) {
            return
        }

        // This throws ClassCastException unless the concrete subclass is
        // fr.evradex.app.mobile.Application. Several modules and calls below need that type.
        val app = this as fr.evradex.app.mobile.Application

        // Configure URI generation
        ImageUri.config = DefaultImageUriConfig(app)

        // Wrap the default SSL socket factory on Lollipop and older devices
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            // The existing default factory is wrapped rather than replaced, and only
            // HttpsURLConnection's default changes. The Picasso OkHttp client below gets TLS
            // through AppHelpers.enableTls12 instead.
            val sslSocketFactory: SSLSocketFactory =
                HttpsURLConnection.getDefaultSSLSocketFactory()
            HttpsURLConnection.setDefaultSSLSocketFactory(TlsSocketFactory(sslSocketFactory))
        }

        // RxJava error handler
        RxJavaPlugins.setErrorHandler {
            // RxJava wraps errors it cannot deliver in UndeliverableException, so the filters
            // below look at the cause.
            val throwable = if (it is UndeliverableException) {
                it.cause
            } else {
                it
            }

            // Only an IOException whose message is exactly "Canceled" is dropped. Any other
            // IOException still reaches the forwarding step below.
            if (throwable is IOException && throwable.message == "Canceled") {
                // Canceled call, ignore
                return@setErrorHandler
            }

            if (throwable is InterruptedException || throwable is InterruptedIOException) {
                // Blocking call interrupted, ignore
                return@setErrorHandler
            }

            // A composite is dropped only when every inner exception is an I/O or interruption
            // error. A single exception of another kind forwards the whole composite.
            if (throwable is CompositeException && throwable.exceptions.all {
                    it is IOException ||
                            it is InterruptedException ||
                            it is InterruptedIOException
                }) {
                return@setErrorHandler
            }

            // Forward exception to currentThread#UncaughtExceptionHandler
            Thread.currentThread().uncaughtExceptionHandler!!.uncaughtException(
                Thread.currentThread(),
                it
            )
        }

        // Create some platform related singletons
        PlatformFromConfig(this).also {
            val appManager = AppManager.SingletonHolder.sInstance
            // For example, platform code "abc", version code 1234, SDK 29 and model "X1" give
            // "abc/1234/29/X1".
            val userAgent = String.format(
                Locale.getDefault(),
                "%s/%d/%d/%s",
                it.code,
                try {
                    // PackageInfoCompat returns the long version code on every API level. If the
                    // package cannot be found, 0 goes into the user agent.
                    androidx.core.content.pm.PackageInfoCompat
                        .getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
                } catch (e: PackageManager.NameNotFoundException) {
                    0L
                },
                android.os.Build.VERSION.SDK_INT,
                android.os.Build.MODEL
            )
            val deviceType =
                if (resources.getBoolean(R.bool.is_tablet)) DeviceType.TABLET else DeviceType.PHONE
            // These three fields are set before the scope opens, so providers created during
            // configureScope can already read them from this AppManager singleton.
            appManager.mUserAgent = userAgent
            appManager.mPlatform = it
            appManager.mDeviceType = deviceType
        }

        // Open the application scope and install its modules
        Toothpick.setConfiguration(Configuration.forProduction().allowMultipleRootScopes())
        // The application instance is the scope's name. allowMultipleRootScopes lets this root
        // coexist with any other root scope opened elsewhere.
        mScope = Toothpick.openScope(app)
        // The modules go in through configureScope, so that the subclass can add its own around them.
        configureScope(mScope)

        // The first read from the scope. It is valid only because configureScope has just
        // installed the bindings.
        sTimeRepository = mScope.getInstance(TimeRepository::class.java)
        // The same TimeRepository instance serves both holders, so code reading sTimeRepository
        // and code reading Clock.clock see the same time source.
        Clock.clock = sTimeRepository
        // The holders that code without an injection scope reads (parsers, static helpers, parcelables).
        // Imported by short name: the local val app above would shadow the app packages.
        RemoteConfig.instance = mScope.getInstance(ConfigStore::class.java)
        UriFactoryHolder.instance = mScope.getInstance(UriFactory::class.java)
        DeepLinkFactory.creator = mScope.getInstance(fr.m6.m6replay.deeplink.CommonDeepLinkCreator::class.java)

        // Start listening to application lifecycle changes
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            mScope.getInstance(AnalyticsProcessLifecycleObserver::class.java)
        )

        // Report account state updates
        val accountStateUpdateReporter = mScope.getInstance(AccountStateUpdateReporter::class.java)
        // The subscription is never disposed, so it lasts for the life of the process and reports
        // every login result.
        accountStateUpdateReporter.accountRepository.observeLoginResult()
            .subscribe { accountStateUpdateReporter.onAccountStateUpdated(it) }

        // The same flag chooses the modules in configureScope. This observer is registered only on
        // the isZEnabled branch, which installs the matching bindings.
        if (resources.isZEnabled) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                mScope.getInstance(ProfileExpirationLifecycleObserver::class.java)
            )
        }

        // Use a TextureView in the native player
        VideoViewPlayerComponent.sUseTexture = true

        // Default UI config
        PreferencesHelper.sListener = SimplePreferencesHelperListener()

        // The six default colours must be set before DEFAULT_THEME, which reads them as soon as it
        // is constructed.
        Theme.DEFAULT_C1_COLOR =
            ResourcesCompat.getColor(resources, R.color.default_theme_c1, null)
        Theme.DEFAULT_C2_COLOR =
            ResourcesCompat.getColor(resources, R.color.default_theme_c2, null)
        Theme.DEFAULT_H1_COLOR =
            ResourcesCompat.getColor(resources, R.color.default_theme_h1, null)
        Theme.DEFAULT_H2_COLOR =
            ResourcesCompat.getColor(resources, R.color.default_theme_h2, null)
        Theme.DEFAULT_H3_COLOR =
            ResourcesCompat.getColor(resources, R.color.default_theme_h3, null)
        Theme.DEFAULT_T1_COLOR =
            ResourcesCompat.getColor(resources, R.color.default_theme_t1, null)
        Theme.DEFAULT_THEME = Theme(
            Theme.DEFAULT_C1_COLOR,
            Theme.DEFAULT_C2_COLOR,
            Theme.DEFAULT_H1_COLOR,
            Theme.DEFAULT_H2_COLOR,
            Theme.DEFAULT_H3_COLOR,
            Theme.DEFAULT_T1_COLOR
        )
        // The same code is both the theme key and the default service's code.
        val serviceCode: String = getString(R.string.default_service_code)
        // The default theme is stored only when nothing is registered for this code, so an entry
        // already in Service.themes is kept.
        val themes = Service.themes
        if (themes[serviceCode] == null) {
            themes[serviceCode] = Theme.DEFAULT_THEME
        }

        // Product and offer lists are cleared, so the default service starts with no premium
        // items, whatever Service() puts there.
        Service.defaultService =
            Service().also {
                it.id = resources.getInteger(R.integer.default_service_id)
                it.code = serviceCode
                it.slug = getString(R.string.default_service_code_url)
                it.title = getString(R.string.default_service_title)
                it.premiumHelper.products.clear()
                it.premiumHelper.offers.clear()
                it.template = Service.Template.GENERIC
            }

        // A named String binding. The name is the CustomerParameter annotation's class name,
        // matching the qualifier used when the value is bound.
        WebServices.sCustomerParameter =
            mScope.getInstance(
                String::class.java,
                CustomerParameter::class.java.name
            )
        // The Java requests' middleware service (the lives' programmes) is the same customer's
        ApiRequests.serviceCode = WebServices.sCustomerParameter
        // The same OkHttpClient instance is shared by the media code (sClient) and ApiClient.
        sClient = mScope.getInstance(OkHttpClient::class.java)
        // The Java requests (app.data.ApiClient) share this client
        ApiClient.httpClient = sClient

        // Invalidate the EPG cache when user subscriptions change
        val premiumProvider = mScope.getInstance(PremiumProvider::class.java)
        // If the stream fails, onErrorReturnItem emits one empty Optional, which clears the cache
        // one last time before the stream completes.
        premiumProvider.getUserSubscriptionsChangedObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(Optional.ofNullable(null))
            .subscribe {
                // The cache map itself is the lock, so the clear is serialised with any code that
                // also synchronises on EpgProvider.sTvProgramCache.
                synchronized(EpgProvider.sTvProgramCache) {
                    EpgProvider.sTvProgramCache.clear()
                }
            }

        // Set alongside DeepLinkFactory.creator, but that holder uses the fully qualified class
        // and this one the imported name. Both resolve to the same CommonDeepLinkCreator type.
        SingletonDeepLinkCreator.instance = mScope.getInstance(CommonDeepLinkCreator::class.java)
        DeepLinkHandler.deepLinkMatcher = mScope.getInstance(DeepLinkMatcher::class.java)
        // The links the older screens (V4) open go through the bound launcher.
        DeepLinkHandler.uriLauncher = mScope.getInstance(UriOpener::class.java)

        // Start tracking analytics
        FirebaseAnalytics.getInstance(app)
        // Called once per main-process start, which makes each cold start a new session.
        mScope.getInstance(FirstSessionManager::class.java).onNewSession()

        // Init Picasso lib
        val appManager = mScope.getInstance(AppManager::class.java)
        // The directory is created up front because StatFs below needs an existing path to
        // measure.
        val cacheDir = File(applicationContext.cacheDir, "picasso-cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val builder = OkHttpClient.Builder()
        // The fallback is 5 MiB, used when StatFs rejects the path.
        var maxSize = 5 * 1024 * 1024L
        try {
            val stat = StatFs(cacheDir.absolutePath)
            // One fiftieth of the total size of the volume holding the cache directory.
            maxSize = stat.blockCountLong * stat.blockSizeLong / 50
        } catch (e: IllegalArgumentException) {
            // Ignore
        }
        // Clamped to between 5 and 50 MiB. A 16 GiB volume gives about 343 MB, capped to 50 MiB; a
        // 100 MiB volume gives 2 MiB, raised to 5 MiB.
        maxSize = max(min(maxSize, 50 * 1024 * 1024L), 5 * 1024 * 1024L)
        builder.cache(Cache(cacheDir, maxSize))
        // Enable TLS on pre-Lollipop-MR1 devices
        AppHelpers.enableTls12(builder)
        // As a network interceptor it runs only for requests that go to the network, not for
        // responses served from the disk cache.
        builder.addNetworkInterceptor(UserAgentInterceptor(appManager))

        // RGB_565 uses 2 bytes per pixel instead of 4 and keeps no alpha channel, which halves the
        // bitmap memory.
        val builtPicasso = Picasso.Builder(applicationContext)
            .downloader(OkHttp3Downloader(builder.build()))
            .defaultBitmapConfig(Bitmap.Config.RGB_565)
            .requestTransformer(AutoImageUriRequestTransformer())
            .build()

        // Picasso allows the singleton to be set only once, and only before Picasso.with or get
        // has been called.
        Picasso.setSingletonInstance(builtPicasso)

        // Inflater factory used by the media player service
        MediaPlayerService.sLayoutInflaterFactory = ServiceLayoutInflaterFactory()

        // Update push manager
        val pushNotification = SettingsPreferences.isPushNotificationEnabled(app)
        // mPushSolution may still be null here, so the ?. call can be skipped. The flag stored in
        // mIsEnabled is applied to the Airship solution further down.
        val pushManager = PushManagerImpl.SingletonHolder.sInstance as PushManagerImpl
        pushManager.mIsEnabled = pushNotification
        pushManager.mPushSolution?.setEnabled(pushNotification)

        // Use ExoPlayer by default
        PlayerOverlayRegistry.register("exoplayer", UriExoPlayerComponent::class.java, true)
        // Use native player if no default player is set
        PlayerOverlayRegistry.register("native", VideoViewPlayerComponent::class.java, false)

        // Map store billing response codes
        InAppBillingResponseCodeHandler.mappers.add(StoreInAppBillingResponseCodeMapper())

        // Tagging
        TaggingPlanSet.addTaggingPlan(mScope.getInstance(FATaggingPlan::class.java))
        // Each isZEnabled branch adds exactly one Google Analytics plan, matching the module set
        // chosen in configureScope.
        TaggingPlanSet.addTaggingPlan(mScope.getInstance(GelfTaggingPlan::class.java))
        if (resources.isZEnabled) {
            // Registers the JSON key "googleAnalytics" so BagJsonAdapter can map it to
            // GoogleAnalyticsData. This applies only when the newer tagging plan is used.
            BagJsonAdapter.mappings
                .put("googleAnalytics", GoogleAnalyticsData::class.java)
            TaggingPlanSet.addTaggingPlan(mScope.getInstance(GoogleAnalyticsTaggingPlan::class.java))
        } else {
            TaggingPlanSet.addTaggingPlan(mScope.getInstance(LegacyGoogleAnalyticsTaggingPlan::class.java))
        }
        TaggingPlanSet.addTaggingPlan(mScope.getInstance(GraphiteTaggingPlan::class.java))

        val replayAnalyticsReporterFactory =
            mScope.getInstance(ReplayAnalyticsReporterFactory::class.java)
        // The lists are created lazily and appended to, never replaced. After this method, the
        // analytics factories come before the Estat factories added below.
        if (sReplayReporterCreator.mReplayReporterFactories == null) {
            sReplayReporterCreator.mReplayReporterFactories = ArrayList()
        }
        sReplayReporterCreator.mReplayReporterFactories.add(replayAnalyticsReporterFactory)
        val liveAnalyticsReporterFactory =
            mScope.getInstance(LiveAnalyticsReporterFactory::class.java)
        if (sLiveReporterCreator.mLiveReporterFactories == null) {
            sLiveReporterCreator.mLiveReporterFactories = ArrayList()
        }
        sLiveReporterCreator.mLiveReporterFactories.add(liveAnalyticsReporterFactory)

        // Named headers
        HeaderLogoHandler.factory = TwoImagesHeaderFactory()

        PreferencesHelper.sListener = PreferencesListener()

        // Start reporting the cast state once Google Play services are available
        app.safeCastContext()
        // The lambda runs on the main thread when the subject signals. If the subject has already
        // signalled, it runs as soon as this subscription is made.
        GoogleApiAvailabilityManagerImpl.completableSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { CastAnalyticsHelper.startCastStateReporter(app) }

        // Register static header factory
        HeaderLogoHandler.factory = StaticHeaderFactory()

        // This is the same singleton as pushManager above, so its mIsEnabled holds the value from
        // SettingsPreferences.
        val airshipPushManager = PushManagerImpl.SingletonHolder.sInstance as PushManagerImpl
        val pushSolution = mScope.getInstance(AirshipPushSolution::class.java)
        // Locking the manager keeps the attach-and-copy step together, so mIsEnabled, mIsLocked
        // and mToken are read in one consistent snapshot.
        synchronized(airshipPushManager) {
            airshipPushManager.mPushSolution = pushSolution
            // These calls pass the enabled, locked and token state already stored on the manager
            // to the new solution. A token received before this point still reaches it.
            if (pushSolution != null) {
                pushSolution.setEnabled(airshipPushManager.mIsEnabled)
                pushSolution.setLocked(airshipPushManager.mIsLocked)
                val token = airshipPushManager.mToken
                if (token != null) {
                    pushSolution.setPushToken(token)
                }
            }
        }

        // Only activities created after this call are reported to these callbacks.
        registerActivityLifecycleCallbacks(
            mScope.getInstance(
                AirshipActivityLifecycleCallbacks::class.java
            )
        )

        // Initialize the Estat agent once
        if (EstatAgent.sContext == null) {
            // The DeviceUtils instance is reused if one exists, so Estat and any earlier user
            // share it.
            if (DeviceUtils.INSTANCE == null) {
                DeviceUtils.INSTANCE = DeviceUtils(app)
            }
            EstatAgent.deviceUtils = DeviceUtils.INSTANCE
            EstatAgent.sContext = app.applicationContext
            // Estat's work is posted to its own background looper. The thread is never quit and
            // runs for the life of the process.
            val thread = HandlerThread("estat")
            thread.start()
            EstatAgent.sHandler = Handler(thread.looper, EstatAgent.sHandlerCallback)
            // Registered on the application context, so the receiver is not tied to any activity.
            EstatAgent.sContext.registerReceiver(
                EstatAgent.mConnectivityBroadcastReceiver,
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
            try {
                // The queue is stored under filesDir, so it survives restarts. Requests saved in
                // an earlier run are resent by checkAndProcessQueue.
                val queueFile = File(EstatAgent.sContext.filesDir, "estat")
                EstatAgent.sFileObjectQueue = FileObjectQueue(queueFile, SerializedConverter())
                val request = EstatAgent.peek()
                // Takes the last tagger id from the head of the queue, or 0 when the queue is
                // empty.
                EstatAgent.mLastTaggerId.set(request?.mTaggerId ?: 0)
                EstatAgent.checkAndProcessQueue()
            } catch (e: IOException) {
                // The queue is left unset, but the handler thread and the receiver stay
                // registered.
                e.printStackTrace()
            }
        }

        // Tagging

        // Automatically send Airship analytics
        TaggingPlanSet.addTaggingPlan(mScope.getInstance(AirshipTaggingPlan::class.java))
        // These plans are added after the Estat setup, so they come last in TaggingPlanSet's
        // order.
        TaggingPlanSet.addTaggingPlan(mScope.getInstance(FacebookAnalyticsTaggingPlan::class.java))

        // Appended after the analytics factory added earlier. Repeating the null check makes this
        // block work even if the earlier one is moved.
        val replayEstatStreamingReporterFactory =
            mScope.getInstance(ReplayEstatStreamingReporterFactory::class.java)
        if (sReplayReporterCreator.mReplayReporterFactories == null) {
            sReplayReporterCreator.mReplayReporterFactories = ArrayList()
        }
        sReplayReporterCreator.mReplayReporterFactories.add(replayEstatStreamingReporterFactory)

        val liveEstatStreamingReporterFactory =
            mScope.getInstance(LiveEstatStreamingReporterFactory::class.java)
        if (sLiveReporterCreator.mLiveReporterFactories == null) {
            sLiveReporterCreator.mLiveReporterFactories = ArrayList()
        }
        sLiveReporterCreator.mLiveReporterFactories.add(liveEstatStreamingReporterFactory)

        // The subclass finishes its own setup on the filled scope before ON_CREATE is sent.
        onScopeCreated()

        // Sent only after onScopeCreated, so observers of the application lifecycle see a fully
        // configured scope and statics.
        ApplicationLifecycleManager.lifeCycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * Installs the application modules into [scope], which is [mScope], just opened. A subclass
     * that overrides this calls super between the modules it puts first and those it puts last.
     */
    protected open fun configureScope(scope: Scope) {
        // onCreate passes mScope as scope, so the two names refer to the same scope object here.
        val app = this
        // Modules are installed one at a time in this fixed order. A subclass override can place
        // its own modules before or after this whole sequence.
        mScope.installModules(SaltoApplicationModule(mScope))
        mScope.installModules(BootstrapApplicationModule(app))
        mScope.installModules(TaggingPlanModule())
        mScope.installModules(GigyaModule(mScope))

        // The four isZEnabled branches in this class pick matching sets. NavigationModule(scope, 1),
        // the deep-link module, goes with TornadoControlModule, MobileDeepLinkModule,
        // ProfileExpirationLifecycleObserver and GoogleAnalyticsTaggingPlan. DeepLinkModuleV4 goes
        // with ControlModule, MobileDeepLinkModuleV4 and LegacyGoogleAnalyticsTaggingPlan.
        // Both sets bind timing.Callback here: the bookmark use cases ask for it either way.
        mScope.installModules(AutoRefreshModule(mScope))
        // This flag must match the later branch and the branches in onCreate. Mixing the two
        // generations would leave some bindings without a provider.
        if (resources.isZEnabled) {
            mScope.installModules(NavigationModule(mScope, 1))
            mScope.installModules(SplashModule())
        } else {
            mScope.installModules(DeepLinkModuleV4(mScope))
            // The splash runs in both generations: its tasks and interstitial limiter.
            mScope.installModules(SplashModule())
        }

        // These modules do not depend on isZEnabled and are installed in both generations.
        mScope.installModules(TcfModule(mScope))
        mScope.installModules(LayoutModule())
        mScope.installModules(LocalMediaModule())
        mScope.installModules(ApplicationModule(mScope))
        mScope.installModules(UserModule())

        mScope.installModules(MobileApplicationModule())
        mScope.installModules(NavigationContextModule(mScope))
        if (resources.isZEnabled) {
            mScope.installModules(TornadoControlModule())
            mScope.installModules(MobileDeepLinkModule())
        } else {
            mScope.installModules(ControlModule())
            mScope.installModules(MobileDeepLinkModuleV4())
        }

        mScope.installModules(RegisterModule())
        mScope.installModules(ProfileModule())
        mScope.installModules(GraphiteModule())
        mScope.installModules(GelfModule())
        mScope.installModules(LocalMediaMobileModule())

        mScope.installModules(TornadoModule())
        mScope.installModules(DefaultCastRestrictionManagerModule())
    }

    /**
     * Called at the end of onCreate, in the main process only, once every module is installed
     * and this class's own setup is done.
     */
    protected open fun onScopeCreated() {
    }

    companion object {

        @JvmField
        var sInstance: CommonApplication? = null

        @JvmStatic
        fun getInstance(): CommonApplication {
            // Throws if called before Application.onCreate has run in the current process.
            return sInstance
                ?: throw IllegalStateException("Application hasn't been initialized yet")
        }
    }
}
