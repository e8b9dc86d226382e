package fr.m6.m6replay.media.queue.item

import android.content.Context
import androidx.lifecycle.r0_2
import com.obnomex.component.layout.model.VideoItem
import com.obnomex.component.layout.model.player.Drm
import app.config3.RemoteConfig
import app.playback.content.LayoutDrmMetaData
import app.playback.content.LiveMediaContent
import control.LivePlayerControl
import app.events.AdCallback
import app.events.ErrorTrackingCallback
import app.util4.toSessionData
import fr.m6.m6replay.helper.session.HeartbeatV2Data
import fr.m6.m6replay.helper.session.SessionErrorType
import fr.m6.m6replay.helper.session.SessionManagerFactory
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.SplashDescriptor
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.media.player.Resource
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.UriResource
import fr.m6.m6replay.media.reporter.session.SessionReporterFactory
import fr.m6.m6replay.media.usecase.GetCurrentLiveVideoItemUseCase
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.PlayableLiveUnit
import app.player.heartbeat.PlaybackHeartbeatTracker
import fr.m6.m6replay.media.sLiveReporterCreator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import launcher.NavigationRequestLauncher
import app.player.overlay.PlayerOverlay
import app.player.ads.BasePlayerItem
import fr.m6.m6replay.media.reporter.Reporter
import app.layout.factory.VideoFactoryList
import session.HeartbeatSessionManager
import fr.m6.m6replay.helper.session.SessionManager
import utils.LayoutUtils
import app.util3.ViewUtils
import com.npaw.youbora.lib6.plugin.Plugin

/**
 * Queue item for a live stream built from a layout. It keeps metadata on the programme at the live
 * position, restarts after recoverable errors, and creates reporters and heartbeat sessions.
 */
class LiveLayoutQueueItem(
    descriptor: SplashDescriptor,
    val liveContent: LiveMediaContent,
    val reporter: Plugin?,
    val playerConfig: RemoteConfig,
    val sessionReporterFactory: SessionReporterFactory,
    val sessionManagerFactory: SessionManagerFactory,
    val adTaggingPlan: AdCallback,
    val getCurrentLiveVideoItemUseCase: GetCurrentLiveVideoItemUseCase,
    val reporterCreator: VideoFactoryList,
    val playerTaggingPlan: ErrorTrackingCallback,
    val navigationRequestLauncher: NavigationRequestLauncher
) : BasePlayerItem<UriResource>(descriptor) {

    var disposable: Disposable? = null

    override fun onStatusChanged(playerState: PlayerState, status: PlayerState.Status) {
        super.onStatusChanged(playerState, status)
        if (status == PlayerState.Status.ERROR) {
            val error = MediaPlayerError.PlayerError(playerState.error)
            // A recoverable error is only logged before playback restarts. Any other error is
            // shown first and then reported as final.
            if (isPlaybackReady(playerState.source, liveContent)) {
                playerTaggingPlan.onErrorOccurred(
                    liveContent.layout.entity.type,
                    liveContent.layout.entity.id,
                    error
                )
                restart(liveContent)
            } else {
                showError(error)
                playerTaggingPlan.onErrorReported(
                    liveContent.layout.entity.type,
                    liveContent.layout.entity.id,
                    error
                )
            }
        }
    }

    override fun getPlayerClass(): Class<out PlayerOverlay<UriResource>> {
        return liveContent.assetContent.videoFactory
    }

    override fun getResource(): Resource? {
        val drm: Drm? = liveContent.assetContent.drm().drm
        val drmConfig = drm?.config
        // Live playback always starts at position 0. DRM metadata is attached only when the
        // asset's DRM carries a config.
        return UriResource(
            liveContent.assetContent.uri,
            0L,
            drmConfig?.let { LayoutDrmMetaData(it) },
            liveContent.drmType,
            liveContent.assetContent.drm().type
        )
    }

    override fun getService(): Service {
        return liveContent.liveUnit.service
    }

    override fun onRelease() {
        super.onRelease()
        // Disposing stops the position and item streams started in start(), which also removes the
        // state listener from the player.
        disposable?.dispose()
        disposable = null
    }

    override fun onError(type: SessionErrorType) {
        playerTaggingPlan.onErrorReported(
            liveContent.layout.entity.type,
            liveContent.layout.entity.id,
            type.toMediaPlayerError()
        )
        // The error is reported before the base class handles it.
        super.onError(type)
    }

    override fun isQueueActive(): Boolean {
        // A null playerState passes all three status checks, so only the two config flags decide
        // in that case.
        return playerConfig.isLiveEnabled
                && liveContent.video.layoutContent.video.isAdsEnabled
                && player?.status !== PlayerState.Status.PAUSED
                && player?.status !== PlayerState.Status.COMPLETED
                && player?.status !== PlayerState.Status.STOPPED
    }

    public override fun start() {
        reporter?.let { plugin?.setReporter(it) }
        player?.play()

        // Keep the current live video item in sync with the player position
        val player = getPlayer()
        // Without a player state, no sync is set up and only the initial metadata below applies.
        if (player != null) {
            val useCase = getCurrentLiveVideoItemUseCase
            val layout = liveContent.layout
            val entityType = layout.entity.type
            val entityId = layout.entity.id
            val initialItem = liveContent.video
            val items = LayoutUtils.getBlockItems(layout)
            // Holds the last match, so a position that fits no item keeps the previous item.
            var currentItem = initialItem

            // Keeps the exact listener instance so doOnDispose can remove the same one it added.
            val listenerReference = AtomicReference<PlayerState.OnStateChangedListener?>(null)
            // Emits livePosition on every player state change. Nothing is emitted before the first
            // change, so combineLatest waits until then.
            val positionObservable = Observable.create<Long> { emitter ->
                val listener = PlayerState.OnStateChangedListener { state, _ -> emitter.onNext(state.livePosition) }
                listenerReference.set(listener)
                player.addStateChangedListener(listener)
            }.doOnDispose {
                player.removeStateChangedListener(listenerReference.get())
            }

            // Refresh the live video items every 30 seconds
            val updateLiveVideoItemsUseCase = useCase.updateLiveVideoItemsUseCase
            // Snapshot passed to the refresh so later changes to the block list do not affect it.
            val itemsCopy = items.toList()
            // Ticks at 0 s, 30 s, 60 s and so on, and refreshes only when some items have expired.
            // startWith lets combineLatest emit before any refresh, and distinctUntilChanged drops
            // refreshes that return an equal list.
            val itemsObservable = Observable.interval(0L, 30L, TimeUnit.SECONDS)
                .filter { updateLiveVideoItemsUseCase.hasExpiredItems(items) }
                .map { updateLiveVideoItemsUseCase.execute(entityType, entityId, itemsCopy) }
                .startWith(items)
                .distinctUntilChanged()

            disposable = Observable.combineLatest(
                positionObservable,
                itemsObservable,
                BiFunction<Long, List<VideoItem>, VideoItem> { position, videoItems ->
                    currentItem = useCase.getCurrentItem(videoItems, position) ?: currentItem
                    currentItem
                }
            ).onErrorReturn { initialItem }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { item -> metadata = r0_2.w(item, playerConfig) }
        }

        // Sets the metadata right away. Updates from the subscription arrive later through the
        // main thread.
        metadata = r0_2.w(liveContent.video, playerConfig)
        super.start()
    }

    override fun openAd() {
        // playerState must be a Player here, or the cast throws.
        if (player != null) {
            host?.let { host ->
                (host as MediaController).invoke(
                    LivePlayerControl::class.java,
                    this,
                    player as Player<UriResource>
                ) { view ->
                    view.setResource(ViewUtils.getResource(liveContent, null))
                    player?.let { playerControls ->
                        view.onPlayerPaused(playerControls.status)
                    }
                }
            }
        }
    }

    override fun getLivePosition(): Long? {
        // Null when there is no player.
        return player?.livePosition
    }

    override fun clearView() {
        host?.let { (it as MediaController).clearControls() }
    }

    /**
     * Builds the reporters in this order: layout factories, then service reporters for playable
     * live units, then the heartbeat tracker last.
     */
    override fun createComponents(): List<Reporter> {
        val list = ArrayList<Reporter>()
        list.addAll(reporterCreator.factories(
            liveContent.layout.entity.type,
            liveContent.layout.entity.id,
            liveContent.video,
            liveContent.assetContent.uri
        ))
        val liveUnit = liveContent.liveUnit
        if (liveUnit is PlayableLiveUnit) {
            list.addAll(sLiveReporterCreator.create(getService(), liveUnit))
        }
        if (durationMillis != null) {
            list.addAll(ArrayList())
        }
        val content = liveContent
        var playbackHeartbeatTracker: PlaybackHeartbeatTracker? = null
        // A heartbeat session is created only when tracking is enabled and the video analytics
        // contain HeartbeatV2Data that converts to session data. Otherwise no tracker is added.
        if (playerConfig.isTrackingEnabled) {
            content.video.action?.analytics?.firstOfClass(HeartbeatV2Data::class.java)?.let {
                it.toSessionData()?.let { sessionData ->
                    val sessionManager: SessionManager = HeartbeatSessionManager(
                        sessionData.url,
                        sessionData.token,
                        sessionData.contentId,
                        sessionData.provider,
                        sessionData.interval,
                        content.assetContent.uri.toString(),
                        sessionManagerFactory.heartbeatApi
                    )
                    sessionManager.start()
                    // This item gets session errors through onError, which reports them before the
                    // base handling.
                    sessionManager.listener = this
                    playbackHeartbeatTracker = PlaybackHeartbeatTracker(sessionManager)
                }
            }
        }
        playbackHeartbeatTracker?.let { list.add(it) }
        return list
    }

    /**
     * Dependencies for building live items. A new set is injected each time the Factory is
     * created.
     */
    class Factory @Inject constructor(
        val context: Context,
        val playerConfig: RemoteConfig,
        val sessionReporterFactory: SessionReporterFactory,
        val sessionManagerFactory: SessionManagerFactory,
        val playerTaggingPlan: ErrorTrackingCallback,
        val adTaggingPlan: AdCallback,
        val getCurrentLiveVideoItemUseCase: GetCurrentLiveVideoItemUseCase,
        val reporterCreator: VideoFactoryList,
        val navigationRequestLauncher: NavigationRequestLauncher
    )
}
