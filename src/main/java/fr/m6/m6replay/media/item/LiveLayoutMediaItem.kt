/*
 * Builds the player queue for a live layout entity. handleLayoutItem selects a playable asset from
 * the layout's video item. It then looks up the programme for entityId, resolves the owning
 * service and builds a live unit at the current time. A missing asset or missing programme data is
 * reported to the queue as an error and nothing else is queued. On success the content is kept in
 * liveContent, the player ads flag decides between applying the image plus enqueueing items and
 * recording a freeze, and a LiveLayoutQueueItem built from the injected factory becomes the
 * queue's item provider.
 */
package fr.m6.m6replay.media.item

import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.VideoItem
import app.data.TvProgramCache
import app.events.ErrorTrackingCallback
import app.time.TimeRepository
import navigation.NavigationTarget
import fr.m6.m6replay.media.manager.AssetManager.Companion.selectPlayback
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.media.queue.DefaultQueue
import fr.m6.m6replay.media.queue.Queue
import fr.m6.m6replay.media.queue.item.LiveLayoutQueueItem
import fr.m6.m6replay.model.Service
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import fr.m6.m6replay.media.MediaController
import app.playback.content.LiveMediaContent
import toothpick.ktp.delegate.inject
import app.util3.ViewUtils

@Parcelize
internal class LiveLayoutMediaItem @JvmOverloads constructor(
    override val section: String,
    override val entityType: String,
    override val entityId: String,
    override val layout: Layout? = null,
) : AbstractLayoutMediaItem(section, entityType, entityId, layout) {

    /**
     * Receives the entity type and id on every initialize.
     */
    private val playerTaggingPlan: ErrorTrackingCallback by inject()

    private val timeRepository: TimeRepository by inject()
    /**
     * Supplies the shared dependencies passed into each LiveLayoutQueueItem built in
     * handleLayoutItem.
     */
    private val liveLayoutQueueItemFactory: LiveLayoutQueueItem.Factory by inject()

    /**
     * The content last queued by handleLayoutItem; the ad control reads its programme title.
     */
    @IgnoredOnParcel
    var liveContent: LiveMediaContent? = null
        private set

    /**
     * Case-sensitive comparison: an entity of type "video" gives true, one of type "live" gives
     * false.
     */
    override fun shouldNavigateToLayout(layout: Layout) = layout.entity.type != "live"

    override fun initialize(controller: NavigationTarget) {
        super.initialize(controller)
        playerTaggingPlan.onErrorShown(entityType, entityId)
    }

    override fun handleLayoutItem(
        controller: NavigationTarget,
        queue: Queue,
        layout: Layout,
        item: VideoItem,
    ) {
        // A null result means no asset qualified and leads to the LayoutAsset error branch.
        val videoAsset = assetManager.selectPlayback(item.video.assets)

        val content = if (videoAsset != null) {
            // A programme keyed by the entity id; a null here ends in the LiveEpg error even when
            // an asset exists.
            val program = TvProgramCache.getProgramByCode(entityId)
            // The service owning a channel that matches the entity id, or the default service
            val service = Service.services.firstOrNull { candidate ->
                candidate.channels.any { channel ->
                    channel != null && (
                        channel.code.equals(entityId, ignoreCase = true) ||
                            channel.name.equals(entityId, ignoreCase = true)
                        )
                }
            } ?: Service.defaultService
            // Uses the same clock as findVideoItem, so the unit and the chosen item refer to the
            // same notion of now.
            val liveUnit = createLiveUnit(program, service, timeRepository.currentTimeMillis())
            // Both the cached programme and the unit's own tvProgram must be present; either one
            // null reports LiveEpg and yields no content.
            if (program != null && liveUnit.tvProgram != null) {
                LiveMediaContent(layout, videoAsset, liveUnit, item)
            } else {
                reportError(MediaPlayerError.MediaErrorCode.LiveEpg, queue)
                null
            }
        } else {
            reportError(MediaPlayerError.MediaErrorCode.LayoutAsset, queue)
            null
        }

        // When content is null this block is skipped, so the queue only receives the error
        // reported above.
        content?.also {
            liveContent = it
            // The image is applied and items are enqueued only when player ads are enabled.
            // Otherwise a freeze is recorded on the pending job's ad tracker, if there is one.
            // isDownloadAllowed reads the "prerollOn" player ads flag.
            if (playerConfig.isDownloadAllowed) {
                // The controller must be a MediaController, otherwise the cast throws
                // ClassCastException.
                applyImage((controller as MediaController).context, it.videoItem)
                enqueueItems(queue)
            } else {
                job?.getAdTracker()?.recordFreeze()
            }
            val factory = liveLayoutQueueItemFactory
            val youboraPlugin = createYouboraPlugin(controller, it.videoItem, it.content)
            // The queue must be a DefaultQueue for the provider call below; the item is set
            // whichever ads branch ran.
            val liveVideoItem = LiveLayoutQueueItem(
                createSplashDescriptor(
                    it.videoItem,
                    factory.context,
                ),
                it,
                youboraPlugin,
                factory.playerConfig,
                factory.sessionReporterFactory,
                factory.sessionManagerFactory,
                factory.adTaggingPlan,
                factory.getCurrentLiveVideoItemUseCase,
                factory.reporterCreator,
                factory.playerTaggingPlan,
                factory.navigationRequestLauncher,
            )
            (queue as DefaultQueue).setItemProvider(liveVideoItem)
        }
    }

    /**
     * Non-VideoItem entries are dropped first, then the live item is searched for at the
     * repository's current time.
     */
    override fun findVideoItem(layout: Layout): VideoItem? = ViewUtils.findLiveItem(
        ViewUtils.getPlayerVideoItems(layout).filterIsInstance<VideoItem>(),
        timeRepository.currentTimeMillis(),
    )
}
