package fr.m6.m6replay.media.usecase

import app.util3.ViewUtils
import com.obnomex.component.layout.model.VideoItem
import fr.m6.m6replay.component.tvprogram.domain.usecase.inject.PlayerStateTimestampSourceProvider

/**
 * Finds the programme on air at a live player position.
 */
class GetCurrentLiveVideoItemUseCase(val updateLiveVideoItemsUseCase: UpdateLiveVideoItemsUseCase,
                                     private val playerStateTimestampSourceProvider: PlayerStateTimestampSourceProvider) {

    /**
     * The item whose live range holds the position (epoch ms), or null when none does.
     */
    fun getCurrentItem(items: List<VideoItem>, position: Long): VideoItem? =
        ViewUtils.findLiveItem(items, position)
}
