/*
 * Applies the live player data use case to tv programs, using EpgProvider to decide whether the
 * held program is still current.
 */
package fr.m6.m6replay.component.tvprogram.domain.usecase

import fr.m6.m6replay.component.time.ServerTimestampSource
import fr.m6.m6replay.component.tvprogram.domain.usecase.inject.PlayerStateTimestampSourceProvider
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.provider.EpgProvider

/**
 * Fetches the current [TvProgram] of [GetLivePlayerDataUseCase.Param.service].
 */
class GetLivePlayerTvProgramUseCase (
    serverTimestampSource: ServerTimestampSource,
    playerStateTimestampSourceProvider: PlayerStateTimestampSourceProvider
) : GetLivePlayerDataUseCase<TvProgram>(
    serverTimestampSource,
    playerStateTimestampSourceProvider
) {
    /**
     * time is a millisecond timestamp from the player position or the server clock; a false result
     * lets the next tick start a new fetch when no download is running.
     */
    override fun isActive(data: TvProgram, time: Long) = EpgProvider.isActive(data, time)
}
