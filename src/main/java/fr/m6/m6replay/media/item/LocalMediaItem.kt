/*
 * Builds the player queue for a downloaded content identified by contentId. initialize must run
 * before createMediaUnit, because it injects this item's dependencies from the MediaController's
 * scope. getPlayerContentUseCase is lateinit and throws if read before it is set. createMediaUnit
 * loads the player content synchronously, sets a ContentRatingLockItem for each rating advisory
 * lock and then a LocalQueueItem. When no content is found, it sets a LocalNoContent error item
 * instead.
 */
package fr.m6.m6replay.media.item

import io.reactivex.rxjava3.schedulers.Schedulers
import app.content.ContentRating2
import app.content.PlayerContent
import app.asset.AppUiUtils
import app.download.tasks.GetPlayerContentCallable
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.m6replay.feature.offline.download.GetPlayerContentUseCase
import navigation.NavigationTarget
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.media.queue.DefaultQueue
import fr.m6.m6replay.media.queue.Queue
import fr.m6.m6replay.media.queue.item.LocalQueueItem
import app.player.ads.ContentRatingLockItem
import app.player.ads.MediaPlayerErrorItem
import kotlinx.parcelize.Parcelize
import fr.m6.m6replay.media.MediaController
import toothpick.Toothpick
import toothpick.ktp.delegate.inject

@Parcelize
class LocalMediaItem(val contentId: String) : AbstractMediaItem() {

    lateinit var getPlayerContentUseCase: GetPlayerContentUseCase

    /**
     * Supplies the player config, config and video downloader passed into the LocalQueueItem.
     */
    private val localQueueItemFactory: LocalQueueItem.Factory by inject()

    override fun createMediaUnit(controller: NavigationTarget, queue: Queue) {
        val useCase = getPlayerContentUseCase
        // The callable runs on the io scheduler while blockingGet blocks the calling thread until
        // it finishes; a null from the callable completes the Maybe empty, so content is null and
        // the error item is set.
        val content = io.reactivex.rxjava3.core.Maybe.fromCallable(GetPlayerContentCallable(useCase, contentId)).subscribeOn(Schedulers.io()).blockingGet() as PlayerContent?

        content?.also { playerContent ->
            playerContent.locks.filterIsInstance<ContentRating2.ContentRatingAdvisory>()
                .forEach { contentRatingLockInfo ->
                    (queue as DefaultQueue).setItemProvider(ContentRatingLockItem(
                        AppUiUtils.toIcon(contentRatingLockInfo.icon)?.let { icon ->
                            val mediaController = controller as MediaController
                            // The advisory icon is resolved to a white drawable through the
                            // scope's IconsHelper; when toIcon gives null the lock item receives
                            // null.
                            mediaController.scope.getInstance(IconsHelper::class.java, null)
                                .resolveDrawable(
                                    mediaController.context,
                                    icon,
                                    ServiceIconType.WHITE,
                                )
                        }
                    ))
                }

            // Set after the lock items, one ContentRatingLockItem per advisory lock; with no
            // advisory locks only this item is set.
            val factory = localQueueItemFactory
            (queue as DefaultQueue).setItemProvider(LocalQueueItem(
                factory.playerConfig,
                factory.config,
                playerContent,
                factory.videoDownloader,
            ))
            // Leaves early so the LocalNoContent error item below is set only when no content was
            // loaded.
            return
        }
        (queue as DefaultQueue).setItemProvider(
            MediaPlayerErrorItem(MediaPlayerError.MediaErrorCode.LocalNoContent))
    }

    /**
     * The controller must be a MediaController, or the cast below throws ClassCastException.
     */
    override fun initialize(controller: NavigationTarget) {
        super.initialize(controller)

        // This item's fields come from the player's scope.
        Toothpick.inject(this, (controller as MediaController).scope)
    }
}
