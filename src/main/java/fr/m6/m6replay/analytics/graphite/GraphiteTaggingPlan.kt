/*
 * Turns app, player, ad, account, consent and download events into Graphite counter and timing
 * metrics. Most overridden callbacks end in a single call on the shared GraphiteLogger. That call
 * is either a bare count of a fixed name, a count with extra string values through the two send
 * overloads, or a name built by format from a printf-style template. The template is filled with
 * the device platform and event details. Building an instance has side effects: it chains a
 * Graphite handler in front of the current default uncaught exception handler and subscribes to
 * the section code flow.
 */
package fr.m6.m6replay.analytics.graphite

import app.account.MessageDisplay
import fr.m6.m6replay.analytics.model.AuthenticationMethod
import com.obnomex.component.layout.model.Bag
import app.policy.DeviceInfo
import drm.DrmChecker
import drm.DrmChecker.DrmSupport
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.common.inject.annotation.VersionName
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.splash.domain.model.SplashTaskStatus
import fr.m6.m6replay.media.ad.AdType
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.model.DeviceType
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.MediaUnit
import graphite.GraphiteUncaughtExceptionHandler
import app.navigation.model.SectionCodeSource
import app.events.AdCallback
import tagging.AuthManager
import app.events.ErrorCallback
import app.events.ErrorTrackingCallback
import app.events.ExtendedBagTrackingCallback
import app.events.IndexCallback
import app.events.ItemTrackingCallback
import app.events.LogCallback
import app.events.NavigationCallback
import app.events.PlayerCallback
import app.events.ReplayPlayerCallback
import app.events.ScreenCallback
import app.events.SplashCallback
import app.events.SubscriptionListener
import app.events.ValueCallback
import app.listener.NoOpReplayListener
import account.GigyaUserInfo

/**
 * One instance serves as every listener type listed here, so all of them feed the same logger.
 * profileStoreConsumer is not kept as a property; it is only read once in init to subscribe.
 */
class GraphiteTaggingPlan(
    val logger: GraphiteLogger,
    private val appManager: DeviceInfo,
    @param:VersionName private val versionName: String,
    profileStoreConsumer: SectionCodeSource
): NoOpReplayListener(),
    MessageDisplay,
    PlayerCallback,
    ReplayPlayerCallback,
    ErrorTrackingCallback,
    ItemTrackingCallback,
    ExtendedBagTrackingCallback,
    IndexCallback,
    AdCallback,
    SplashCallback,
    TcfTaggingPlan,
    ErrorCallback,
    NavigationCallback,
    LogCallback,
    ScreenCallback,
    ValueCallback,
    SubscriptionListener,
    AuthManager {

    /**
     * This is a getter, not a stored value, so it is recomputed on every read and follows the
     * current deviceType. It becomes the segment after "client." in most templates, so a TV device
     * makes onPlayerStopped count client.android_tv.player.live.init.
     */
    val platform: String
            get() = when (appManager.deviceType) {
            DeviceType.PHONE -> "android_mobile"
            DeviceType.TABLET -> "android_tablet"
            DeviceType.TV -> "android_tv"
        }

    init {
        // The current default handler is captured before it is replaced and is given to the new
        // handler along with the logger. Each further instance wraps whatever handler is then the
        // default.
        Thread.setDefaultUncaughtExceptionHandler(
                GraphiteUncaughtExceptionHandler(
                        Thread.getDefaultUncaughtExceptionHandler(), logger))
        // Each emitted section code is routed to onOpenSection, which ignores the value and counts
        // client.download.error.missing_metadata.
        profileStoreConsumer.sectionCodeFlow.subscribe { sectionCodeOverride -> this.onOpenSection(sectionCodeOverride) }
    }

    /**
     * The log-level callbacks below ignore their message text, and each one counts a single fixed
     * download metric name.
     */
    override fun logVerbose(errorMessage: String) {
        logger.logCount("client.download.paused")
    }

    override fun logDebug(errorMessage: String)  {
        logger.logCount("client.download.queued")
    }

    override fun logInfo(errorMessage: String) {
        logger.logCount("client.download.success")
    }

    override fun logWarning(errorMessage: String) {
        logger.logCount("client.download.downloading")
    }

    /**
     * The throwable's simple class name is sent as the value. When throwable is null, the safe
     * calls yield null and Kotlin's nullable toString turns it into the text "null", so a value is
     * always sent. entityId is not used.
     */
    override fun logError(entityId: String, throwable: Throwable?) {
        send("client.download.error.player.prepare", throwable?.javaClass?.simpleName.toString())
    }

    override fun logTrace(errorMessage: String) {
        logger.logCount("client.download.player_prepared")
    }

    override fun logEvent(errorMessage: String) {
        logger.logCount("client.download.error.player.drm")
    }

    /**
     * The replay callbacks fix the entity segment to "video", so on a phone this counts
     * client.android_mobile.player.video.start.
     */
    override fun onReplayPrepared(service: Service, mediaUnit: MediaUnit, isSilent: Boolean) {
        format(platform, "video", tag = "client.%s.player.%s.start")
    }

    override fun onReplayFailed(mediaUnit: MediaUnit, error: MediaPlayerError) {
        format(platform, "video", tag = "client.%s.player.%s.resilience.fallback")
    }

    override fun onReplayError(mediaUnit: MediaUnit?, error: MediaPlayerError) {
        reportError(error, "video")
    }

    override fun onPlayerFailed(service: Service, error: MediaPlayerError) {
        reportError(error, "live")
    }

    /**
     * Here and in the next three callbacks, the entity segment comes from the caller's entityType.
     * entityId, the error and the bag are not part of the name.
     */
    override fun onErrorOccurred(entityType: String, entityId: String, error: MediaPlayerError) {
        format(platform, entityType, tag = "client.%s.player.%s.resilience.fallback")
    }

    override fun onErrorReported(entityType: String, entityId: String, error: MediaPlayerError) {
        reportError(error, entityType)
    }

    override fun onErrorShown(entityType: String, entityId: String) {
        format(platform, entityType, tag = "client.%s.player.%s.init")
    }

    override fun onErrorDismissed(entityType: String, entityId: String, bag: Bag?) {
        format(platform, entityType, tag = "client.%s.player.%s.start")
    }

    /**
     * The template is chosen by the error's concrete subtype. For the three coded subtypes,
     * error.code fills a third segment: a LockError on a tablet with type "live" gives
     * client.android_tablet.player.live.lock.<code>. Any other subtype, and a null error, fall to
     * else with no code.
     */
    fun reportError(error: MediaPlayerError?, type: String) {
        when (error) {
            is MediaPlayerError.StreamError -> format(platform, type, error.code, tag = "client.%s.player.%s.csl_error.%s")
            is MediaPlayerError.LockError -> format(platform, type, error.code, tag = "client.%s.player.%s.lock.%s")
            is MediaPlayerError.RedirectError -> format(platform, type, error.code, tag = "client.%s.player.%s.redirect.%s")
            else -> format(platform, type, tag = "client.%s.player.%s.error")
        }
    }

    override fun onItemRetried(entityType: String, entityId: String, bag: Bag?, playerInfo: PlayerTrackInfo?, duration: Long?) {
        format(platform, "video", tag = "client.%s.player.%s.end")
    }

    /**
     * The index is sent as its decimal text, so index 3 gives the value "3" under the view
     * heartbeat name.
     */
    override fun onIndexSelected(index: Int) {
        send("client.error.ws.heartbeat.view", index.toString())
    }

    override fun onIndexChanged(index: Int) {
        send("client.error.ws.heartbeat.session", index.toString())
    }

    /**
     * Templates with a single %s take only the platform.
     */
    override fun onPlayerReleased() {
        format(platform, tag = "client.%s.player.user_action.share")
    }

    override fun onUserLogin(user: GigyaUserInfo) {
        logger.logCount("client.frontend_auto_login_total")
    }

    override fun onPasswordUpdated() {
        logger.logCount("client.frontend_update_password")
    }

    override fun onRegisterError(errorCode: String, channelType: AuthenticationMethod?) {
        send("client.frontend_register_error_total", errorCode)
    }

    override fun onLoginError(errorCode: String, channelType: AuthenticationMethod?) {
        send("client.frontend_login_error_total", errorCode)
    }

    /**
     * With no throwable, only a count is logged. Otherwise, the exception's simple class name is
     * attached as the value under a separate name. message is not used.
     */
    override fun logException(message: String, e: Throwable?) {
        if (e == null) {
            logger.logCount("client.download.error.player.download")
        } else {
            send("client.download.error.player.download.unknown", e.javaClass.simpleName)
        }
    }

    override fun onProgressUpdated(progress: Int) {
        send("client.ws.geo.geocountry", progress.toString())
    }

    override fun onPlayerStopped() {
        format(platform, "live", tag = "client.%s.player.%s.init")
    }

    override fun onPlayerError(service: Service, error: MediaPlayerError) {
        format(platform, "live", tag = "client.%s.player.%s.resilience.fallback")
    }

    override fun onLiveEnded(service: Service) {
        format(platform, "live", tag = "client.%s.player.%s.start")
    }

    override fun onAppBackgrounded() {
        logger.logTiming("client.ws.geo.geocountry")
    }

    /**
     * This uses the prefixed form of the same name that onAppBackgrounded passes to logTiming, so
     * both callbacks refer to one geocountry measurement name.
     */
    override fun onBufferingStarted() {
        // Records the start time of the geocountry timing
        val stopWatch = logger.stopWatch
        val tag = logger.prefixedName("client.ws.geo.geocountry")
        stopWatch.start(tag)
    }

    /**
     * Inside this method, platform means the nullable parameter, which shadows the device platform
     * property; a null value is sent as the text "null". Values go to the vararg send in the order
     * platform, then errorCode. offerCode, variantId and pspCode are not sent.
     */
    override fun onPaymentError(errorCode: Int, platform: String?, offerCode: String, variantId: String, pspCode: String) {
        send("client.premium.subscription.error.thirdparty", platform.toString(), errorCode.toString())
    }

    override fun onPaymentFailed(errorCode: String, errorType: String, offerCode: String, variantId: String, pspCode: String) {
        send("client.premium.subscription.error.backend", errorCode)
    }

    /**
     * Each renewal is counted once; the price, currency and offer are not part of the metric.
     */
    override fun onOfferRenewed(currency: String, offer: SubscribableOffer, value: Long, priceCurrencyCode: String) {
        logger.logCount("client.playstore.frontend_payment_done_total")
    }

    override fun onComplete() {
        logger.logCount("client.account.storage_cache_usage")
    }

    override fun onFailure(throwable: Throwable) {
        logger.logCount("client.account.storage_read_error")
    }

    override fun onStart2() {
    }

    override fun onWarning(throwable: Throwable) {
        logger.logCount("client.account.storage_write_error")
    }

    override fun onNavigationError(throwable: Throwable) {
        logger.logCount("client.download.error.database_initialize")
    }

    override fun onLoadError(throwable: Throwable) {
        send("client.download.error.database", throwable.javaClass.simpleName)
    }

    /**
     * The navigation callbacks below each count one fixed name and ignore their argument.
     */
    override fun onOpenLogin(source: String) {
        logger.logCount("client.download.error.layout.subscription_required")
    }

    override fun onRegister() {
        logger.logCount("client.frontend_register_total")
    }

    override fun onLogin() {
        logger.logCount("client.frontend_login_total")
    }

    override fun onSearchClosed() {
        logger.logCount("client.frontend_search_total")
    }

    override fun onOpenPage(query: String) {
        logger.logCount("client.download.initiate")
    }

    override fun onOpenUrl(errorMessage: String) {
        logger.logCount("client.download.error.layout.download_disabled")
    }

    override fun onOpenSettings(errorMessage: String) {
        logger.logCount("client.download.error.layout.unknown")
    }

    override fun onOpenShare(errorMessage: String) {
        logger.logCount("client.download.error.layout.limit_content_reached")
    }

    override fun onOpenSearch(entityId: String) {
        logger.logCount("client.download.error.missing_asset")
    }

    override fun onOpenSection(entityId: String) {
        logger.logCount("client.download.error.missing_metadata")
    }

    override fun onOpenHome(errorMessage: String) {
        logger.logCount("client.download.database_prepared")
    }

    override fun onOpenProfile(source: String) {
        logger.logCount("client.download.error.layout.limit_owner_reached")
    }

    override fun onScreenShown(screenType: String) {
        send("client.download.image_download_error", screenType)
    }

    /**
     * Only the timing string is sent; the per-task status map is not read.
     */
    override fun onSplashTasks(map: Map<String, SplashTaskStatus>, timing: String) {
        send("client.error.splash", timing)
    }

    /**
     * The method logs only when isNewVersionAvailable is true and does nothing otherwise. The
     * startup counter embeds versionName, so "1.2" gives client.1.2.frontend_app_startup_total.
     */
    override fun onSplashFinished(isNewVersionAvailable: Boolean) {
        if(isNewVersionAvailable){
            logger.logCount(String.format("client.%s.frontend_app_startup_total", versionName))
            val drmSupport = DrmChecker.drmSupport()

            // Each DrmSupport branch yields a metric name paired with that branch's value. The
            // pair is destructured and sent together: Supported on a phone gives the name
            // client.android_mobile.player.drm.support.
            val (name, count) = when(drmSupport) {
                is DrmSupport.Supported -> String.format("client.%s.player.drm.support", platform) to drmSupport.value
                is DrmSupport.Error -> String.format("client.%s.player.drm.error", platform) to drmSupport.value
            }

            send(name, count)
        }
    }

    /**
     * Three values are sent in order: the format string, the flag as "true" or "false", and the
     * version code as decimal text.
     */
    override fun onValueChanged(formate:String, configurationIsUsed: Boolean, appVersionCode:Int) {
        send("client.error.bundlebitmap", formate, configurationIsUsed.toString(), appVersionCode.toString())
    }

    /**
     * Consent tags leave out the platform; saving on the PURPOSES layer counts
     * client.tcfv2.purposes.save.
     */
    override fun reportTcfSaveConsents(layer: TcfTaggingPlan.Layer) {
        val layerName = when (layer) {
            TcfTaggingPlan.Layer.MAIN -> "main"
            TcfTaggingPlan.Layer.PURPOSES -> "purposes"
            TcfTaggingPlan.Layer.VENDORS -> "vendors"
            TcfTaggingPlan.Layer.PRIVACY -> "privacy"
        }
        format(layerName, tag = "client.tcfv2.%s.save")
    }

    /**
     * The mode is counted first and the duration timing is logged after it on every call, whatever
     * the mode. REJECT_ALL is reported as "denyAll".
     */
    override fun reportTcfUpdateConsentString(mode: TcfTaggingPlan.ConsentMode) {
        val value = when (mode) {
            TcfTaggingPlan.ConsentMode.ACCEPT_ALL -> "acceptAll"
            TcfTaggingPlan.ConsentMode.REJECT_ALL -> "denyAll"
            TcfTaggingPlan.ConsentMode.PARTIAL -> "partial"
        }

        send("client.tcfv2.updateConsentString", value)
        logger.logTiming("client.tcfv2.duration")
    }

    /**
     * Each ad callback maps the AdType through adType and fills it as the second %s. A MIDROLL on
     * TV gives client.android_tv.player.ad.break.midroll.spot.end. The positional tag is the local
     * segment, while "tag =" names format's template parameter.
     */
    override fun onAdStarted(type: AdType) {
        val tag = adType(type)
        format(platform, tag, tag = "client.%s.player.ad.break.%s.spot.end")
    }

    override fun onAdCompleted(type: AdType) {
        val tag = adType(type)
        format(platform, tag, tag = "client.%s.player.ad.break.%s.spot.start")
    }

    override fun onAdError(type: AdType) {
        val tag = adType(type)
        format(platform, tag, tag = "client.%s.player.ad.break.%s.spot.interaction")
    }

    override fun onAdPaused(type: AdType) {
        val tag = adType(type)
        format(platform, tag, tag = "client.%s.player.ad.break.%s.error")
    }

    /**
     * AD_PAUSE is shortened to "pause"; the other types use their lowercase names.
     */
    fun adType(type: AdType) = when (type) {
        AdType.PREROLL -> "preroll"
        AdType.MIDROLL -> "midroll"
        AdType.DAI -> "dai"
        AdType.AD_PAUSE -> "pause"
    }

    override fun onMuteChanged(isMuted: Boolean) {
        format(platform, tag = "client.%s.player.user_action.fullscreen")
    }

    override fun onReplayPaused() {
        format(platform, "video", tag = "client.%s.player.%s.init")
    }

    /**
     * A call with exactly one value resolves to this non-vararg overload, since Kotlin prefers it
     * over the vararg one. Both overloads just forward to logCount.
     */
    private fun send(name: String, value: String) {
        logger.logCount(name, value)
    }

    private fun send(name: String, vararg values: String) {
        logger.logCount(name, *values)
    }

    /**
     * tag must be passed by name because it follows the vararg. params fill the template's %s
     * slots in order through String.format, which uses the default locale. A template with more %s
     * slots than params throws MissingFormatArgumentException, while extra params are ignored.
     */
    private fun format(vararg params: Any?, tag: String) {
        logger.logCount(String.format(tag, *params))
    }
}
