package fr.m6.m6replay.component.tvprogram.domain.usecase

import fr.m6.m6replay.component.time.TimestampSource
import fr.m6.m6replay.feature.time.api.ClockRepository
import fr.m6.m6replay.media.player.PlayerState

import io.reactivex.Observable

import java.util.concurrent.atomic.AtomicReference

/**
 * [TimestampSource] deriving timestamps from the position of the provided [playerState]
 * and the time given by the [ClockRepository].
 */
class PlayerStateTimestampSource(
    val clockRepository: ClockRepository,
    private val playerState: PlayerState
) : TimestampSource {
    /**
     * Fetches the current timestamp using the contained [playerState]
     * returned as the result of converting the state's current position
     * to a timestamp.
     */
    override val currentTimestamp get() = playerState.let { positionToTimeMs(it, it.currentPosition) }

    /**
     * Each subscription gets its own listener slot, so disposing one stream removes only its own
     * tick listener.
     */
    override val timestamps: Observable<Long> get() {
        val subscription = AtomicReference<PlayerState.OnTickListener?>(null)

        return Observable.create(PlayerStateTimestampOnSubscribe(this, playerState, subscription))
            .doOnDispose(RemoveTickListenerAction(playerState, subscription))
    }

    fun positionToTimeMs(state: PlayerState, position: Long): Long {
        // We begin by computing the needed difference from the end of the state's seek range and
        // the player's current position in order to derive the timestamp.
        val seekRange = state.seekRange
        // Example: with a seek range ending at 600000 ms and a position of 540000 ms, relativeMs
        // is -60000, so the timestamp is one minute before now.
        val relativeMs = position - seekRange.mEnd

        // Adding this difference to the current time gives the live time of the position.
        return clockRepository.currentTimeMillis() + relativeMs
    }
}
