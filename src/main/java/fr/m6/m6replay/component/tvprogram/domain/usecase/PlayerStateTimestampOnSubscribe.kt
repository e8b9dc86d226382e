package fr.m6.m6replay.component.tvprogram.domain.usecase

import fr.m6.m6replay.media.player.PlayerState

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.util.concurrent.atomic.AtomicReference

import kotlin.math.max

/**
 * Subscribes a [PlayerState.OnTickListener] to the provided player state
 * to emit a new timestamp on each tick.
 */
class PlayerStateTimestampOnSubscribe(
    private val source: PlayerStateTimestampSource,
    private val state: PlayerState,
    private val listener: AtomicReference<PlayerState.OnTickListener?>
) : ObservableOnSubscribe<Long> {
    override fun subscribe(e: ObservableEmitter<Long>) {
        val seekRange = state.seekRange
        // A negative span is clamped to 0, so a reversed seek range counts as empty.
        val duration = max(
            seekRange.mEnd - seekRange.mBegin,
            0L
        )

        // Emit the current timestamp right away when the seek range isn't empty.
        if (duration > 0) {
            e.onNext(source.positionToTimeMs(state, state.currentPosition))
        }

        // Stored so that RemoveTickListenerAction removes this same instance on dispose.
        listener.set(object : PlayerState.OnTickListener {
            override fun onTick(tickState: PlayerState, tickPosition: Long) {
                e.onNext(source.positionToTimeMs(
                    state,
                    tickPosition
                ))
            }
        })

        // Registered after the initial emission, so the first value comes before any tick.
        state.addOnTickListener(listener.get())
    }
}
