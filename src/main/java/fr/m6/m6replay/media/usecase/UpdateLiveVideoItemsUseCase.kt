package fr.m6.m6replay.media.usecase

import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase
import app.navigation.model.NavigationContextProvider
import app.time.TimeRepository
import app.util3.ViewUtils
import com.obnomex.component.layout.model.VideoItem
import java.util.concurrent.TimeUnit

/**
 * Keeps the programmes of a live layout's player block current: once one has ended, the layout is
 * fetched again.
 */
class UpdateLiveVideoItemsUseCase(private val timeRepository: TimeRepository,
                                  private val getLayoutUseCase: GetLayoutUseCase,
                                  private val navigationContextConsumer: NavigationContextProvider) {

    /**
     * True when some item's live range has ended by now; items without a live range never expire.
     */
    fun hasExpiredItems(items: List<VideoItem>): Boolean {
        val now = timeRepository.currentTimeMillis()
        return items.any { item ->
            item.video.progress.live?.endTimestamp?.let { TimeUnit.SECONDS.toMillis(it) <= now } ?: false
        }
    }

    /**
     * Fetches the layout again and returns its player block's video items. This blocks, so callers
     * run it off the main thread; on failure the given items are kept.
     */
    fun execute(entityType: String, entityId: String, items: List<VideoItem>): List<VideoItem> =
        try {
            val section = navigationContextConsumer.getNavigationContext().section
            val layout = getLayoutUseCase.execute(GetLayoutUseCase.Param(section, entityType, entityId)).blockingGet()
            ViewUtils.getPlayerVideoItems(layout).filterIsInstance<VideoItem>()
        } catch (e: Exception) {
            items
        }
}
