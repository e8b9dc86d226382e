package fr.m6.m6replay.media.usecase

import fr.m6.m6replay.component.tvprogram.domain.usecase.inject.PlayerStateTimestampSourceProvider

/**
 * It only stores its two dependencies and declares no methods.
 */
class GetCurrentLiveVideoItemUseCase(val updateLiveVideoItemsUseCase: UpdateLiveVideoItemsUseCase,
                                     private val playerStateTimestampSourceProvider: PlayerStateTimestampSourceProvider) {
}
