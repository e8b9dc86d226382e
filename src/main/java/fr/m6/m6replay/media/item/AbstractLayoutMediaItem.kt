/*
 * Turns a layout into something the player queue can act on. createMediaUnit uses the layout given
 * at construction or fetches one while blocking. It lets the subclass decide whether to redirect
 * to the layout page, then asks it for the video item and walks the chain of targets behind that
 * item's action. Locks either queue an intermediate item and go on, or queue a blocking outcome
 * and stop, while a play target hands over to the subclass's handleLayoutItem. The injected
 * delegates come from the controller's scope in initialize, which must run before anything reads
 * them.
 */
package fr.m6.m6replay.media.item

import ads.AdHandlerFactories
import app.events.ErrorTrackingCallback
import android.content.Context
import android.graphics.drawable.Drawable
import app.config.ConfigStore
import app.playback.content.AssetContent
import com.obnomex.component.layout.model.Icon
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.VideoItem
import com.obnomex.component.navigation.domain.LayoutDestination
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.helper.image.ImageRequest
import fr.m6.m6replay.media.SplashDescriptor
import fr.m6.m6replay.media.getDisplaySize
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.LiveUnit
import fr.m6.m6replay.model.replay.toLiveUnit
import fr.m6.m6replay.provider.EpgProvider
import fr.m6.m6replay.util.WidevineDrmUtils
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.math.max
import kotlin.math.min
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.m6replay.feature.layout.model.NoConnectivityException
import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.manager.AssetManager
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.media.queue.Queue
import fr.m6.m6replay.media.queue.item.AdvertisingConsentQueueItem
import fr.m6.m6replay.media.queue.item.NavigationRequestQueueItem
import fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem
import fr.m6.m6replay.media.youbora.YouboraData
import navigation.NavigationTarget
import app.config3.RemoteConfig
import app.player.ads.ContentRatingLockItem
import app.player.ads.MediaPlayerErrorItem
import io.reactivex.rxjava3.core.Single
import app.time.TimeRepository
import toothpick.Scope
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider
import app.asset.AppUiUtils
import app.util5.toAssetKey
import com.npaw.youbora.lib6.plugin.Plugin

/**
 * Subclasses supply the three hooks declared here. Section, entity type and id serve both to fetch
 * a missing layout and to build the redirect and lock targets.
 */
abstract class AbstractLayoutMediaItem(
    open val section: String,
    open val entityType: String,
    open val entityId: String,
    open val layout: Layout?
) : AbstractMediaItem() {

    /**
     * Used only when no layout was passed in, to fetch one by section, entity type and id.
     */
    private val getLayoutUseCase: GetLayoutUseCase by EagerDelegateProvider(GetLayoutUseCase::class.java)

    /**
     * Its launcher is shared by the layout, authentication and premium redirects this class
     * queues.
     */
    val navigationRequestQueueItemFactory: NavigationRequestQueueItem.Factory by EagerDelegateProvider(
        NavigationRequestQueueItem.Factory::class.java
    )

    private val advertisingConsentQueueItemFactory: AdvertisingConsentQueueItem.Factory by EagerDelegateProvider(
        AdvertisingConsentQueueItem.Factory::class.java
    )

    private val config: ConfigStore by EagerDelegateProvider(ConfigStore::class.java)

    val playerConfig: RemoteConfig by EagerDelegateProvider(RemoteConfig::class.java)

    val assetManager: AssetManager by EagerDelegateProvider(AssetManager::class.java)

    /**
     * Receives every error and redirect reported through trackError.
     */
    private val playerTaggingPlan: ErrorTrackingCallback by EagerDelegateProvider(ErrorTrackingCallback::class.java)

    /**
     * Gives the current time and local zone used to word a live lock's next diffusion.
     */
    private val timeRepository: TimeRepository by EagerDelegateProvider(TimeRepository::class.java)

    /**
     * Checked before the video item is looked up; true sends the user to the layout's own page
     * instead of playing.
     */
    abstract fun shouldNavigateToLayout(layout: Layout): Boolean

    /**
     * Reports with this item's entity type and id. Redirects go through here too, so tracking
     * covers more than failures.
     */
    fun trackError(error: MediaPlayerError) {
        playerTaggingPlan.onErrorReported(entityType, entityId, error)
    }

    /**
     * Returning null makes createMediaUnit report a LayoutVideoItem error.
     */
    abstract fun findVideoItem(layout: Layout): VideoItem?

    abstract fun handleLayoutItem(mediaController: NavigationTarget, mediaQueue: Queue, layout: Layout, videoItem: VideoItem)

    /**
     * Final, so every failure both hands the queue an error item and reaches the tracker, in that
     * order.
     */
    final override fun reportError(error: MediaPlayerError, mediaQueue: Queue) {
        mediaQueue.setItemProvider(MediaPlayerErrorItem(error))
        trackError(error)
    }

    /**
     * Looks up the ad handler factory keyed by the config's locale. With no locale, or no factory
     * for it, replaceJob receives null.
     */
    fun applyImage(context: Context, videoItem: VideoItem) {
        // The ad engine named by the config ("videoAdServerSDKToUse"), among those the Application registered.
        val adBreakFactory = playerConfig.locale?.let { AdHandlerFactories.factories[it] }
        replaceJob(adBreakFactory?.createController(context, videoItem))
    }

    /**
     * Final, so subclasses cannot bypass the redirect and lock handling and plug in only through
     * the hooks.
     */
    final override fun createMediaUnit(mediaController: NavigationTarget, mediaQueue: Queue) {
        var itemLayout = layout
        // A failed or throwing fetch is swallowed here and becomes a LayoutFailed error below, so
        // callers never see the exception. blockingGet holds the calling thread until the layout
        // arrives.
        if (itemLayout == null) {
            try {
                val layoutSingle: Single<Layout> =
                    getLayoutUseCase.execute(GetLayoutUseCase.Param(section, entityType, entityId, 2))
                itemLayout = layoutSingle.blockingGet()
            } catch (e: Exception) {
                // Handled below
            }

        }

        if (itemLayout == null) {
            reportError(MediaPlayerError.MediaErrorCode.LayoutFailed, mediaQueue)
            return
        }

        if (shouldNavigateToLayout(itemLayout)) {
            // The redirect uses the fetched layout's own entity type and id, which may differ from
            // the ones this item was built with.
            val layoutTarget = Target.Layout(section, itemLayout.entity.type, itemLayout.entity.id)
            val navigationRequest = NavigationRequest.DestinationRequest(LayoutDestination(layoutTarget))
            mediaQueue.setItemProvider(NavigationRequestQueueItem(navigationRequestQueueItemFactory.navigationRequestLauncher, navigationRequest))
            trackError(MediaPlayerError.RedirectError.RedirectMediaLayout)
            return
        }

        val videoItem = findVideoItem(itemLayout)
        if (videoItem == null) {
            reportError(MediaPlayerError.MediaErrorCode.LayoutVideoItem, mediaQueue)
            return
        }

        // An item without an action has nothing to play or unlock, so it is reported as a bad
        // target.
        val action = videoItem.action
        if (action == null) {
            reportError(MediaPlayerError.MediaErrorCode.LayoutTarget, mediaQueue)
            return
        }

        // A lock wraps the target it guards, so unwrap the whole chain
        val targets = ArrayList<Target>()
        // Example: a parental-code lock wrapping a play target gives [ParentalCodeLock, Play]. The
        // first non-lock target ends the chain, so the list is never empty.
        var target: Target? = action.target
        while (target != null) {
            targets.add(target)
            target = if (target is Target.Lock) {
                target.target
            } else {
                null
            }
        }

        // Targets are handled in chain order. Parental-code and advisory locks queue their item
        // and let the loop go on, so a play target after them is still handled. Every other
        // recognised target stops the loop, and lock kinds not listed here are skipped without any
        // outcome.
        mediaLoop@ for (mediaTarget in targets) {
            when {
                mediaTarget is Target.App.Play -> {
                    handleLayoutItem(mediaController, mediaQueue, itemLayout, videoItem)
                }
                mediaTarget is Target.Lock.ParentalCodeLock -> {
                    // Every branch that casts here needs the controller to be a MediaController,
                    // or the cast throws ClassCastException.
                    val controller = mediaController as MediaController
                    mediaQueue.setItemProvider(controller.scope.getInstance(ParentalCodeQueueItem::class.java))
                }
                mediaTarget is Target.Lock.ContentRatingAdvisoryLock -> {
                    val controller = mediaController as MediaController
                    // A missing icon gives a null drawable rather than a failure.
                    mediaQueue.setItemProvider(ContentRatingLockItem(createIconDrawable(action.icon, controller.context, controller.scope)))
                }
                mediaTarget is Target.Lock.NorreMexLock -> {
                    val controller = mediaController as MediaController
                    reportError(MediaPlayerError.LockError.NorreMexLock(mediaTarget, createIconDrawable(action.icon, controller.context, controller.scope)), mediaQueue)
                    break@mediaLoop
                }
                mediaTarget is Target.Lock.ContentRatingLock -> {
                    val controller = mediaController as MediaController
                    reportError(MediaPlayerError.LockError.ContentRatingLock(mediaTarget, createIconDrawable(action.icon, controller.context, controller.scope)), mediaQueue)
                    break@mediaLoop
                }
                mediaTarget is Target.Lock.GeolocationLock -> {
                    val controller = mediaController as MediaController
                    reportError(MediaPlayerError.LockError.GeolocationLock(mediaTarget, createIconDrawable(action.icon, controller.context, controller.scope)), mediaQueue)
                    break@mediaLoop
                }
                // Building this error reads the time repository's local zone, which
                // getNextProgramAirDate requires to be set.
                mediaTarget is Target.Lock.LiveLock -> {
                    val controller = mediaController as MediaController
                    reportError(
                        MediaPlayerError.LockError.LiveLock(
                            mediaTarget,
                            createIconDrawable(action.icon, controller.context, controller.scope),
                            getNextProgramAirDate(mediaTarget, timeRepository)
                        ),
                        mediaQueue
                    )
                    break@mediaLoop
                }
                mediaTarget is Target.Lock.RequireAuthLock -> {
                    // Sends a copy of the lock rebuilt with a layout target for this item's
                    // section, entity type and id, rather than the lock as received.
                    val target = mediaTarget.copy(Target.Layout(section, entityType, entityId))
                    val navigationRequest = NavigationRequest.TargetRequest(target)
                    mediaQueue.setItemProvider(NavigationRequestQueueItem(navigationRequestQueueItemFactory.navigationRequestLauncher, navigationRequest))
                    trackError(MediaPlayerError.RedirectError.RedirectRequireAuth)
                    break@mediaLoop
                }
                mediaTarget is Target.Lock.RequireAdvertisingConsentLock -> {
                    val factory = advertisingConsentQueueItemFactory
                    val controller = mediaController as MediaController
                    val icon = createIconDrawable(action.icon, controller.context, controller.scope)
                    // The consent item points at the device consent management target for this
                    // section.
                    val managementTarget = Target.App.DeviceConsentManagement(section)
                    val item = AdvertisingConsentQueueItem(
                        icon,
                        factory.navigationRequestLauncher,
                        managementTarget,
                    )
                    mediaQueue.setItemProvider(item)
                    trackError(MediaPlayerError.RedirectError.RedirectRequireAdvertisingConsent)
                    break@mediaLoop
                }
                // Must stay above the last branch, because a premium target is not a lock and
                // would otherwise be reported as a bad target.
                mediaTarget is Target.App.Premium -> {
                    val navigationRequest = NavigationRequest.TargetRequest(mediaTarget)
                    mediaQueue.setItemProvider(NavigationRequestQueueItem(navigationRequestQueueItemFactory.navigationRequestLauncher, navigationRequest))
                    trackError(MediaPlayerError.RedirectError.RedirectMediaPremium)
                    break@mediaLoop
                }
                // Any non-lock target other than play or premium is an error.
                mediaTarget !is Target.Lock -> {
                    reportError(MediaPlayerError.MediaErrorCode.LayoutTarget, mediaQueue)
                    break@mediaLoop
                }
            }
        }
    }

    /**
     * Injection needs the controller to be a MediaController. Until this has run, none of the
     * delegated fields can be read.
     */
    override fun initialize(mediaController: NavigationTarget) {
        super.initialize(mediaController)

        // The delegates above are filled from the player's scope.
        Toothpick.inject(this, (mediaController as MediaController).scope)
    }

    /**
     * Each item from the job's loadPrograms result is handed to the queue in order. With no job
     * nothing happens, and any exception ends the loop quietly while items already set stay.
     */
    fun enqueueItems(mediaQueue: Queue) {
        try {
            job?.loadPrograms()?.blockingGet()?.forEach {
                mediaQueue.setItemProvider(it)
            }
        } catch (e: Exception) { }
    }

    /**
     * Returns a plugin only when live is enabled in the remote config and the action's analytics
     * carry a YouboraData entry; otherwise it returns null.
     */
    fun createYouboraPlugin(mediaController: NavigationTarget, videoItem: VideoItem, assetContent: AssetContent): Plugin? {
        if (playerConfig.isLiveEnabled) {
            val controller = mediaController as MediaController
            val activity = controller.activity
            val context = controller.context
            val youboraData = videoItem.action?.analytics?.firstOfClass(YouboraData::class.java)
            if (youboraData != null) {
                return AppUiUtils.createYouboraPlugin(activity, context, youboraData, assetContent.asset.reference, assetContent.asset.toAssetKey(), config)
            }
        }
        return null
    }

    fun createIconDrawable(icon: Icon?, context: Context, scope: Scope): Drawable? {
        // The icon helper is fetched from the scope on each call and resolves the white variant.
        return icon?.let { scope.getInstance(IconsHelper::class.java, null).resolveDrawable(context, icon, ServiceIconType.WHITE) }
    }

    /**
     * Splash shown while the item loads: the video's image at the screen's longer side, capped at
     * 2048, for 2000 ms, as replay media items do.
     */
    fun createSplashDescriptor(videoItem: VideoItem, context: Context): SplashDescriptor {
        val displaySize = getDisplaySize(context)
        // With no image the URL is null, and the splash carries no image.
        val imageUrl = videoItem.image?.let { image ->
            ImageRequest.create(image.id).apply {
                // Example: a 1080×2400 screen asks for 2048, and a 720×1280 screen asks for 1280.
                width = min(max(displaySize.x, displaySize.y), 2048)
                fit = Fit.MAX
                quality = 80
            }.toString()
        }
        return SplashDescriptor(imageUrl, null, 2000L)
    }

    /**
     * The live unit of the cached programme, or of none when that programme is not on air at
     * [timeMs], with the protection level of the device.
     */
    fun createLiveUnit(program: TvProgram?, service: Service, timeMs: Long): LiveUnit =
        program?.takeIf { EpgProvider.isActive(it, timeMs) }.toLiveUnit(service, WidevineDrmUtils.getProtection())

    /**
     * The next diffusion of a locked live, in the local time zone: the time alone on the same day,
     * the date and time otherwise. Null when the lock gives no next diffusion.
     */
    fun getNextProgramAirDate(lock: Target.Lock.LiveLock, timeRepository: TimeRepository): String? {
        // A lock without attributes, or without a next diffusion, yields null.
        val instant = lock.attributes?.nextDiffusion ?: return null
        // Throws NullPointerException when the repository has no local time zone.
        val zone = timeRepository.localTimeZone!!.toZoneId()
        val nextDiffusion = instant.atZone(zone)
        val currentTime = Instant.ofEpochMilli(timeRepository.currentTimeMillis()).atZone(zone)
        // Days are compared in the local zone. At 23:00, a diffusion at 00:30 the next day shows
        // date and time, while one at 23:30 shows the time alone.
        return if (currentTime.toLocalDate().isEqual(nextDiffusion.toLocalDate())) {
            nextDiffusion.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        } else {
            nextDiffusion.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT))
        }
    }
}
