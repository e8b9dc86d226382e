/*
 * Plays one replay video described by a MediaUnitContent inside a player queue, and reports its
 * errors and heartbeats. The constructor derives resumePosition from the content. start() attaches
 * an optional tracking plugin, sets session metadata and calls the base start. createComponents()
 * assembles the listeners that observe playback, and getResource() builds the MediaRequest from
 * the content's URI, resumePosition and DRM. Errors save the position first, then either restart
 * or show an error depending on isPlaybackReady. A finished video loads a follow-up layout when
 * the content supplies one.
 */
package fr.m6.m6replay.media.queue.item

import android.content.Context
import com.obnomex.component.layout.model.Target
import app.util2.PlayerUtils
import app.events.ErrorTrackingCallback
import fr.m6.m6replay.helper.session.HeartbeatV2Data
import fr.m6.m6replay.helper.session.SessionErrorType
import fr.m6.m6replay.helper.session.SessionManagerFactory
import fr.m6.m6replay.media.SplashDescriptor
import fr.m6.m6replay.media.item.ReplayLayoutMediaItem
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.reporter.session.SessionReporterFactory
import fr.m6.m6replay.model.Service
import heartbeat.HeartbeatSessionManager
import app.media.loader.HeartbeatV2ReplayData
import heartbeat.ReplayHeartbeatSessionManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import resource.MediaRequest
import fr.m6.m6replay.media.player.Resource
import app.player.overlay.PlayerOverlay
import app.playback.content.LayoutDrmMetaData
import app.playback.content.MediaSessionContent
import app.playback.content.MediaUnitContent
import app.player.ads.PlayerQueueController
import app.config3.RemoteConfig
import app.player.heartbeat.PlaybackHeartbeatTracker
import app.layout.factory.PlayerStateListener
import app.layout.factory.VideoFactoryHolder
import com.npaw.youbora.lib6.plugin.Plugin

/**
 * The descriptor and remote config also go to the base; remoteConfig drives the profile and
 * tracking checks here.
 */
class ReplayLayoutQueueItem internal constructor(
        descriptor: SplashDescriptor,
        val replayContent: MediaUnitContent,
        private val trackingSession: Plugin?,
        private val remoteConfig: RemoteConfig,
        private val sessionReporterFactory: SessionReporterFactory,
        private val sessionManagerFactory: SessionManagerFactory,
        private val reporterCreator: VideoFactoryHolder,
        private val playerTaggingPlan: ErrorTrackingCallback,
) : PlayerQueueController(descriptor, remoteConfig) {

    /**
     * Holds injected dependencies; the descriptor, content and tracking plugin are not among them.
     */
    class Factory @Inject internal constructor(
            val context: Context,
            val playerConfig: RemoteConfig,
            val sessionReporterFactory: SessionReporterFactory,
            val sessionManagerFactory: SessionManagerFactory,
            val reporterCreator: VideoFactoryHolder,
            val playerTaggingPlan: ErrorTrackingCallback
    )

    init {
        /**
         * tcResume is in seconds; null becomes 0 and negatives clamp to 0, so 95 gives 95000 ms
         * and -5 gives 0.
         */
        resumePosition = TimeUnit.SECONDS.toMillis(replayContent.videoItem.video.progress.tcResume?.toLong()
                ?: 0L).coerceAtLeast(0L)
    }

    override fun start() {
        // The plugin is attached only if both it and sessionInfo exist.
        trackingSession?.also {
            sessionInfo?.attachPlugin(it)
        }

        // Metadata uses the video item's title, description and extra title, and is set before
        // super.start().
        metadata = replayContent.videoItem.run {
            MediaSessionContent(
                    availableActions = 847,
                    title = title,
                    description = description,
                    subtitle = extraTitle,
            )
        }

        super.start()
    }

    override fun onFinished() {
        super.onFinished()

        // Only when the media player is ready: if the classic item's action targets a Layout, a
        // ReplayLayoutMediaItem built from its section, type and id is loaded next; any other
        // target, or none, releases the player.
        if (mediaPlayer?.isReady == true) {
            (replayContent.classicItem
                    ?.action
                    ?.target as? Target.Layout)
                    ?.let { target ->
                        mediaPlayer?.load(ReplayLayoutMediaItem(target.section, target.type, target.id))
                    }
                    ?: run {
                        mediaPlayer?.release()
                    }
        }
    }

    override fun onError(type: SessionErrorType) {
        // The position is saved before reporting; then the error is tagged with the layout
        // entity's type and id and passed to the base.
        savePosition()

        val layout = replayContent.layout
        val entity = layout.entity

        playerTaggingPlan.onErrorReported(
                entity.type,
                entity.id,
                type.toMediaPlayerError()
        )
        super.onError(type)
    }

    override fun onStatusChanged(playerState: PlayerState, status: PlayerState.Status) {
        super.onStatusChanged(playerState, status)
        if (status === PlayerState.Status.ERROR) {

            savePosition()
            // A state that carries no error is reported as a generic error.
            val error = MediaPlayerError.PlayerError(playerState.error ?: PlayerState.Error(PlayerState.Error.Type.ERROR_GENERIC, null))
            val layout = replayContent.layout
            val entity = layout.entity

            // When isPlaybackReady holds for the source and content, the error is logged with
            // onErrorOccurred and playback restarts with the same content; otherwise it is
            // reported and shown.
            if (isPlaybackReady(playerState.source, replayContent)) {
                playerTaggingPlan.onErrorOccurred(
                        entity.type,
                        entity.id,
                        error
                )
                restart(replayContent)
            } else {
                playerTaggingPlan.onErrorReported(
                        entity.type,
                        entity.id,
                        error
                )
                showError(error)
            }
        }
    }

    override fun createComponents(): List<PlayerStateListener> {
        val components: MutableList<PlayerStateListener> = ArrayList()
        // Each factory may return null for this video, and those results are dropped.
        components.addAll(reporterCreator.getFactories().mapNotNull {
            it.createVideoItemLayout(
                    replayContent.layout.entity.type,
                    replayContent.layout.entity.id,
                    replayContent.videoItem,
                    replayContent.content.uri,
            )
        })

        val context = context
        if (context != null) {
            // Media layouts are added only when a context and an error reporter exist; the last
            // argument is true when resumePosition is positive.
            PlayerUtils.errorReporter?.getMediaLayouts(context, replayContent.mediaUnit, null, resumePosition > 0L)?.let { components.addAll(it) }
        }

        sessionInfo?.also { components.addAll(ArrayList()) }

        // Heartbeat tracking needs profiles enabled and a HeartbeatV2Data session whose seven
        // required fields are all non-null; uid and uidType may be null. One missing field means
        // no tracker is added.
        if (remoteConfig.isProfilesEnabled) {
            replayContent.videoItem.action?.analytics?.firstOfClass(HeartbeatV2Data::class.java)?.session?.also { session ->
                val heartbeatV2ReplayData = session.run {
                    if (serviceCode != null
                            && platformCode != null
                            && videoId != null
                            && clipType != null
                            && clipId != null
                            && clipDuration != null
                            && programId != null) {
                        HeartbeatV2ReplayData(
                                serviceCode,
                                platformCode,
                                videoId,
                                clipType,
                                clipId,
                                clipDuration,
                                programId,
                                uid,
                                uidType
                        )
                    } else {
                        null
                    }
                }

                heartbeatV2ReplayData?.let {
                    // Arguments follow the manager's parameter order, not the data's, and the
                    // content URI and heartbeat API come from outside the session.
                    val sessionManager: HeartbeatSessionManager = ReplayHeartbeatSessionManager(
                            heartbeatV2ReplayData.platformCode,
                            heartbeatV2ReplayData.uid,
                            heartbeatV2ReplayData.uidType,
                            heartbeatV2ReplayData.programId,
                            heartbeatV2ReplayData.clipId,
                            heartbeatV2ReplayData.clipType,
                            heartbeatV2ReplayData.videoId,
                            heartbeatV2ReplayData.clipDuration,
                            heartbeatV2ReplayData.serviceCode,
                            replayContent.content.uri.toString(),
                            sessionManagerFactory.heartbeatApi
                    )
                    // The manager is started before this item becomes its error listener. It is
                    // then wrapped in a PlaybackHeartbeatTracker, which is added to the components.
                    sessionManager.start()
                    sessionManager.errorListener = this
                    PlaybackHeartbeatTracker(sessionManager)
                }
                        ?.also { components.add(it) }
            }
        }

        return components
    }

    /**
     * The player component class comes from the content.
     */
    override fun getPlayerClass(): Class<out PlayerOverlay<MediaRequest>?> {
        return replayContent.content.playerComponentClass
    }

    override fun getResource(): MediaRequest {
            val layoutDrm = replayContent.content.asset.drm
            val drm = layoutDrm?.config?.let { LayoutDrmMetaData(it) }
            val uri = replayContent.content.uri
            // Rebuilt on each read, so it always carries the current resumePosition.
            return MediaRequest(uri, resumePosition, drm, replayContent.hasSoftwareDrm)
        }

    override fun getDurationMillis(): Long? {
        return player?.duration
    }

    override fun isQueueActive(): Boolean {
        // True only when tracking and picture-in-picture are both enabled and the status is not
        // paused, completed or stopped; with no player the status is null, so the first two
        // conditions decide.
        return remoteConfig.isTrackingEnabled
                && replayContent.videoItem.video.features.pictureInPicture
                && player?.status != PlayerState.Status.PAUSED
                && player?.status != PlayerState.Status.COMPLETED
                && player?.status != PlayerState.Status.STOPPED
    }

    override fun getService(): Service? {
        return null
    }

}
