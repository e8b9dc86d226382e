/*
 * Builds the player queue for a replay (video) layout entity. handleLayoutItem selects a playable
 * asset, fetches the video details for entityId from the default service and wraps them in a
 * MediaUnit. That unit must carry a clip. A missing asset reports LayoutAsset and a missing media
 * or clip reports MissingMediaClip, leaving nothing else queued. On success the content is kept in
 * replayContent and the image is applied. The player ads flag then chooses between enqueueing
 * items and recording a freeze, and a ReplayLayoutQueueItem becomes the queue's item provider.
 * findVideoItem takes the first player video item.
 */
package fr.m6.m6replay.media.item

import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.VideoItem
import app.data.ApiClient
import app.config3.RemoteConfig
import app.data.ReplayAssets
import app.events.ErrorTrackingCallback
import navigation.NavigationTarget
import fr.m6.m6replay.media.manager.AssetManager.Companion.selectPlayback
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.media.queue.DefaultQueue
import fr.m6.m6replay.media.queue.Queue
import fr.m6.m6replay.media.queue.item.ReplayLayoutQueueItem
import fr.m6.m6replay.media.usecase.GetMediaUseCase
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.AssetConfig
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.MediaUnit
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import fr.m6.m6replay.media.MediaController
import app.json.parsers.MediaReader
import app.playback.content.MediaUnitContent
import app.folder2.ApiRequests
import toothpick.ktp.delegate.inject
import app.util3.ViewUtils

@Parcelize
internal class ReplayLayoutMediaItem @JvmOverloads constructor(
    override val section: String,
    override val entityType: String,
    override val entityId: String,
    override val layout: Layout? = null,
) : AbstractLayoutMediaItem(section, entityType, entityId, layout) {

    /**
     * Receives the entity type and id on every initialize.
     */
    private val playerTaggingPlan: ErrorTrackingCallback by inject()

    /**
     * Only its context is read here, to update the media unit's asset unit.
     */
    private val getMediaUseCase: GetMediaUseCase by inject()

    /**
     * Supplies the shared dependencies passed into each ReplayLayoutQueueItem.
     */
    private val replayLayoutQueueItemFactory: ReplayLayoutQueueItem.Factory by inject()

    /**
     * The content last queued by handleLayoutItem; the ad control reads its programme title.
     */
    @IgnoredOnParcel
    var replayContent: MediaUnitContent? = null
        private set

    /**
     * Case-sensitive: any entity type other than "video" gives true, including "live".
     */
    override fun shouldNavigateToLayout(layout: Layout): Boolean = layout.entity.type != "video"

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
        // A null result means no asset qualified and ends in the LayoutAsset error with no
        // content.
        val videoAsset = assetManager.selectPlayback(item.video.assets)

        val content = if (videoAsset == null) {
            reportError(MediaPlayerError.MediaErrorCode.LayoutAsset, queue)
            null
        } else {
            val useCase = getMediaUseCase
            val id = entityId
            val assetConfigs: Map<String, AssetConfig> = ReplayAssets.getAssetConfigs()
            // The request uses the default service's code and the entity id; the response value is
            // cast to Media?, and a null value leaves mediaUnit null.
            val media: Media? = ApiClient.execute(
                ApiRequests.videoDetails(Service.codeOf(Service.defaultService), id),
                MediaReader(app.data.RemoteConfig.instance),
            ).value as Media?
            val mediaUnit = if (media != null) {
                val context = useCase.context
                // Built with only the media, the other two arguments null, then its asset unit is
                // updated from the use case context.
                MediaUnit(media, null, null).also { unit -> unit.updateAssetUnit(context) }
            } else {
                null
            }
            // Covers two cases: a null mediaUnit (no media returned) and a unit without a clip are
            // both reported as MissingMediaClip.
            if (mediaUnit?.clip == null) {
                reportError(MediaPlayerError.MediaErrorCode.MissingMediaClip, queue)
                null
            } else {
                MediaUnitContent(layout, videoAsset, mediaUnit, item)
            }
        }

        content?.also {
            replayContent = it
            // Unlike the live item, the image is applied whatever the ads flag says; the cast
            // throws if the controller is not a MediaController.
            applyImage((controller as MediaController).context, it.videoItem)
            // isDownloadAllowed reads the "prerollOn" player ads flag.
            if (playerConfig.isDownloadAllowed) {
                enqueueItems(queue)
            } else {
                job?.getAdTracker()?.recordFreeze()
            }
            val factory = replayLayoutQueueItemFactory
            val youboraPlugin = createYouboraPlugin(controller, it.videoItem, it.content)
            // The queue must be a DefaultQueue for the provider call below; the item is set in
            // both ads branches.
            val replayVideoItem = ReplayLayoutQueueItem(
                createSplashDescriptor(
                    it.videoItem,
                    factory.context,
                ),
                it,
                youboraPlugin,
                factory.playerConfig,
                factory.sessionReporterFactory,
                factory.sessionManagerFactory,
                factory.reporterCreator,
                factory.playerTaggingPlan,
            )
            (queue as DefaultQueue).setItemProvider(replayVideoItem)
        }
    }

    /**
     * Null when the layout has no player video items.
     */
    override fun findVideoItem(layout: Layout): VideoItem? =
        ViewUtils.getPlayerVideoItems(layout).firstOrNull() as VideoItem?
}
