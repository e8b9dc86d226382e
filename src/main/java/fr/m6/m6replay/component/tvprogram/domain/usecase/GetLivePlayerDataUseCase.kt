package fr.m6.m6replay.component.tvprogram.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.component.time.ServerTimestampSource
import fr.m6.m6replay.component.tvprogram.domain.usecase.inject.PlayerStateTimestampSourceProvider
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.model.Service
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Base for live data that is refetched once it stops being active. The isActive rule decides both
 * when a fetch starts and whether the fetched data is kept.
 */
abstract class GetLivePlayerDataUseCase<Data>(
    private val serverTimestampSource: ServerTimestampSource,
    private val playerStateTimestampSourceProvider: PlayerStateTimestampSourceProvider
) : UseCase<GetLivePlayerDataUseCase.Param<Data?>, Observable<Data>> {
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

    /**
     * Emits fresh data each time the held data stops being active. Time comes from the player
     * position when a [PlayerState] is given, otherwise from the server clock once a second. The
     * data passed in is the starting point and is not emitted again.
     *
     * The body of this method and of both time sources did not survive in the build this tree
     * comes from (only their dependencies did), so the wiring here is rebuilt from the pieces
     * that remain: [ExecuteFilterPredicate] gates the ticks and [FetchDataFunction] fetches.
     */
    override fun execute(param: Param<Data?>): Observable<Data> {
        val data = AtomicReference<Data>(param.data)
        val downloading = AtomicBoolean(false)
        val clock = serverTimestampSource.clockRepository
        val playerState = param.playerState
        val timestamps: Observable<Long> = if (playerState != null) {
            PlayerStateTimestampSource(clock, playerState).timestamps
        } else {
            Observable.interval(0L, 1L, TimeUnit.SECONDS).map { clock.currentTimeMillis() }
        }
        return timestamps
            .filter(ExecuteFilterPredicate(this, data, downloading))
            .flatMap(FetchDataFunction(this, downloading, param, data))
    }
}
