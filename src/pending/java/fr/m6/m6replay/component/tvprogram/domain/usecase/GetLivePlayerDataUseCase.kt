package fr.m6.m6replay.component.tvprogram.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.component.time.ServerTimestampSource
import fr.m6.m6replay.component.tvprogram.domain.usecase.inject.PlayerStateTimestampSourceProvider
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.model.Service

/**
 * Base for live data that is refetched once it stops being active. The isActive rule decides both
 * when a fetch starts and whether the fetched data is kept.
 */
abstract class GetLivePlayerDataUseCase<Data>(
    private val serverTimestampSource: ServerTimestampSource,
    private val playerStateTimestampSourceProvider: PlayerStateTimestampSourceProvider
) : UseCase {
    /**
     * Represents the parameters of the [GetLivePlayerDataUseCase].
     */
    data class Param<out Data>(
        val service: Service,
        val data: Data,
        val playerState: PlayerState?
    )

    /**
     * Determines whether the given in-memory [data] is "active" for a given
     * [time] represented by a timestamp.
     */
    abstract fun isActive(data: Data, time: Long): Boolean
}
