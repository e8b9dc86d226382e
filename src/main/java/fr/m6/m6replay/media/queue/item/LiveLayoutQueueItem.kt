/*
 * Plays a live stream as a queue item. getResource turns the content URI and any DRM config into a
 * MediaRequest, and start plays it while keeping the media session metadata on the programme
 * currently on air. createComponents gathers the state listeners: layout reporters, live-unit
 * layouts and heartbeat tracking. Player errors either restart the stream or show an error,
 * depending on isPlaybackReady. The subscription that start creates is stored in disposable and
 * ended by onRelease.
 */
package fr.m6.m6replay.media.queue.item

import android.content.Context
import com.obnomex.component.layout.model.VideoItem
import com.obnomex.component.layout.model.player.Drm
import app.config3.RemoteConfig
import app.playback.content.LayoutDrmMetaData
import app.playback.content.LiveMediaContent
import app.playback.content.MediaSessionContent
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
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.PlayerState
import resource.MediaRequest
import fr.m6.m6replay.media.reporter.session.SessionReporterFactory
import fr.m6.m6replay.media.usecase.GetCurrentLiveVideoItemUseCase
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.PlayableLiveUnit
import app.player.heartbeat.PlaybackHeartbeatTracker
import app.layout.factory.LiveUnitProvider
import app.layout.factory.PlayerStateListener
import playercontrol.LiveControlContent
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
import app.layout.factory.VideoFactoryList
import heartbeat.LiveHeartbeatSessionManager
import app.util3.ViewUtils
import com.npaw.youbora.lib6.plugin.Plugin

/**
 * Of these values, only descriptor goes to the base class. The optional reporter is attached to
 * the session when start runs.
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
) : BasePlayerItem<MediaRequest>(descriptor) {

    /**
     * Holds the combined position and item-list subscription created in start; onRelease disposes
     * it and sets it back to null.
     */
    var disposable: Disposable? = null

    override fun onStatusChanged(playerState: PlayerState, status: PlayerState.Status) {
        super.onStatusChanged(playerState, status)
        if (status == PlayerState.Status.ERROR) {
            // A missing player error falls back to a generic error with no extra data.
            val error = MediaPlayerError.PlayerError(playerState.error ?: PlayerState.Error(PlayerState.Error.Type.ERROR_GENERIC, null))
            // If playback was ready for this content, the error is logged through onErrorOccurred
            // and the stream restarts. Otherwise the error is shown first and then reported
            // through onErrorReported.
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

    override fun getPlayerClass(): Class<out PlayerOverlay<MediaRequest>> {
        return liveContent.content.playerComponentClass
    }

    override fun getResource(): MediaRequest? {
        val drm: Drm? = liveContent.content.asset.drm
        val drmConfig = drm?.config
        // Playback starts at position 0. DRM metadata is sent only when the asset has a DRM
        // config; otherwise it is null.
        return MediaRequest(
            liveContent.content.uri,
            0L,
            drmConfig?.let { LayoutDrmMetaData(it) },
            liveContent.hasSoftwareDrm
        )
    }

    override fun getService(): Service {
        return liveContent.liveUnit.service
    }

    override fun onRelease() {
        // The base release runs before the subscription is disposed.
        super.onRelease()
        disposable?.dispose()
        disposable = null
    }

    override fun onError(type: SessionErrorType) {
        // The error is reported to tracking before the base class handles it.
        playerTaggingPlan.onErrorReported(
            liveContent.layout.entity.type,
            liveContent.layout.entity.id,
            type.toMediaPlayerError()
        )
        super.onError(type)
    }

    override fun isQueueActive(): Boolean {
        // A null player gives a null status, which passes all three status checks. For example,
        // with live enabled, picture-in-picture on and no player, the result is true.
        return playerConfig.isLiveEnabled
                && liveContent.videoItem.video.features.pictureInPicture
                && player?.status !== PlayerState.Status.PAUSED
                && player?.status !== PlayerState.Status.COMPLETED
                && player?.status !== PlayerState.Status.STOPPED
    }

    public override fun start() {
        // The reporter is attached only when both it and the session info exist.
        reporter?.let { sessionInfo?.attachPlugin(it) }
        player?.play()

        // Keep the current live video item in sync with the player position
        val player = getPlayer()
        if (player != null) {
            val useCase = getCurrentLiveVideoItemUseCase
            val layout = liveContent.layout
            val entityType = layout.entity.type
            val entityId = layout.entity.id
            val initialItem = liveContent.videoItem
            val items = ViewUtils.getPlayerVideoItems(layout).filterIsInstance<VideoItem>()
            // This is updated on each match, so a position that falls in no item keeps the last
            // matched item.
            var currentItem = initialItem

            // Stores the listener that was added, so disposal removes that same instance.
            val listenerReference = AtomicReference<PlayerState.StatusListener?>(null)
            val positionObservable = Observable.create<Long> { emitter ->
                val listener = PlayerState.StatusListener { state, _ -> emitter.onNext(state.livePosition) }
                listenerReference.set(listener)
                player.addStatusListener(listener)
            }.doOnDispose {
                player.removeStatusListener(listenerReference.get())
            }

            // Refresh the live video items every 30 seconds
            val updateLiveVideoItemsUseCase = useCase.updateLiveVideoItemsUseCase
            // Latest list passed to the refresh. It starts as a snapshot so later changes to the block list do not affect it.
            var itemsCopy = items.toList()
            // The interval fires first at zero delay. A tick calls the refresh only when some
            // items have expired, and the refreshed list replaces itemsCopy for the next check.
            // startWith emits the original list right away, so combineLatest does not wait for a
            // refresh. distinctUntilChanged drops refreshes equal to the last list.
            val itemsObservable = Observable.interval(0L, 30L, TimeUnit.SECONDS)
                .filter { updateLiveVideoItemsUseCase.hasExpiredItems(itemsCopy) }
                .map { updateLiveVideoItemsUseCase.execute(entityType, entityId, itemsCopy).also { itemsCopy = it } }
                .startWith(items)
                .distinctUntilChanged()

            // combineLatest emits only after both sources have emitted, so nothing changes before
            // the first status change. Any error in the chain ends it with initialItem. Repeated
            // identical items are dropped, and metadata is set on the main thread.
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
                .subscribe { item -> metadata = item.toMediaSessionContent() }
        }

        // This is set right away to the initial item, so metadata exists before the first emission
        // and also when there is no player.
        metadata = liveContent.videoItem.toMediaSessionContent()
        super.start()
    }

    override fun openAd() {
        // The control opens only when both the player and the host exist. Inside the callback the
        // player is read again, and play-when-ready is true unless it is paused.
        if (player != null) {
            host?.let { host ->
                (host as MediaController).invoke(
                    LivePlayerControl::class.java,
                    this,
                    player
                ) { view ->
                    view.bindLiveContent(liveContent.videoItem.toLiveControlContent())
                    player?.let { playerControls ->
                        view.setPlayWhenReady(playerControls.status != PlayerState.Status.PAUSED)
                    }
                }
            }
        }
    }

    /**
     * Returns null when no player is attached.
     */
    fun getLivePosition(): Long? {
        return player?.livePosition
    }

    override fun clearView() {
        host?.let { (it as MediaController).clearControls() }
    }

    override fun createComponents(): List<PlayerStateListener> {
        // The list order is: reporter listeners from each factory, with null results dropped; then
        // live-unit layouts, only for a PlayableLiveUnit; then the heartbeat tracker.
        val list = ArrayList<PlayerStateListener>()
        list.addAll(reporterCreator.getFactories().mapNotNull {
            it.createVideoItemLayout(
                liveContent.layout.entity.type,
                liveContent.layout.entity.id,
                liveContent.videoItem,
                liveContent.content.uri
            )
        })
        val liveUnit = liveContent.liveUnit
        if (liveUnit is PlayableLiveUnit) {
            list.addAll(LiveUnitProvider.INSTANCE.getLiveLayouts(getService(), liveUnit))
        }
        if (getDurationMillis() != null) {
            list.addAll(ArrayList())
        }
        val content = liveContent
        var playbackHeartbeatTracker: PlaybackHeartbeatTracker? = null
        // A heartbeat tracker is added only when tracking is enabled, the item's analytics contain
        // HeartbeatV2Data and that data converts to session data.
        if (playerConfig.isTrackingEnabled) {
            content.videoItem.action?.analytics?.firstOfClass(HeartbeatV2Data::class.java)?.let {
                it.toSessionData()?.let { sessionData ->
                    val sessionManager = LiveHeartbeatSessionManager(
                        sessionData.serviceCode,
                        sessionData.channelCode,
                        sessionData.programId,
                        sessionData.uid,
                        sessionData.uidType,
                        content.content.uri.toString(),
                        sessionManagerFactory.heartbeatApi
                    )
                    // The session manager starts here, before the list is returned. Setting this
                    // item as errorListener routes session errors to onError.
                    sessionManager.start()
                    sessionManager.errorListener = this
                    playbackHeartbeatTracker = PlaybackHeartbeatTracker(sessionManager)
                }
            }
        }
        playbackHeartbeatTracker?.let { list.add(it) }
        return list
    }

    /**
     * The media session shows the programme on air; seeking back is offered only on start-over
     * streams, from the programme's start (the layout gives it in seconds).
     */
    private fun VideoItem.toMediaSessionContent(): MediaSessionContent {
        // Start-over requires the feature flag to be exactly true, with null counting as false,
        // plus live progress data, so live!! below only runs when live is present. The two cases
        // get different availableActions values. A start timestamp of 1000 seconds becomes 1000000
        // milliseconds.
        val live = video.progress.live
        val startOver = video.features.startOver == true && live != null
        return MediaSessionContent(
            availableActions = if (startOver) 847L else 519L,
            title = title,
            description = description,
            subtitle = extraTitle,
            liveStartTimestamp = if (startOver) TimeUnit.SECONDS.toMillis(live!!.startTimestamp) else null,
        )
    }

    /**
     * The timestamps are null when the item has no live progress, and the start-over flag is
     * passed through unchanged, even when it is null.
     */
    private fun VideoItem.toLiveControlContent() = LiveControlContent(
        layout = liveContent.layout,
        title = title,
        subtitle = extraTitle,
        description = description,
        startTitle = video.progress.startTitle,
        endTitle = video.progress.endTitle,
        startTimestamp = video.progress.live?.startTimestamp,
        endTimestamp = video.progress.live?.endTimestamp,
        startOver = video.features.startOver,
        chromecast = video.features.chromecast,
        analytics = analytics,
        entity = liveContent.layout.entity,
    )

    /**
     * Holds the injected dependencies, including a Context that the item's constructor does not
     * take. The descriptor, live content and reporter must come from elsewhere for each item.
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
