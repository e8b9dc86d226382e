package fr.m6.m6replay.component.tvprogram.domain.usecase

import fr.m6.m6replay.media.player.PlayerState

import io.reactivex.functions.Action

import java.util.concurrent.atomic.AtomicReference

/**
 * Used in a callback to remove a tick listener as soon as the
 * disposable of the main player status timestamp source stream is disposed.
 */
class RemoveTickListenerAction(
    val state: PlayerState,
    val listener: AtomicReference<PlayerState.OnTickListener?>
) : Action {
    /**
     * Removes the instance stored at subscribe time; the reference is shared with
     * PlayerStateTimestampOnSubscribe.
     */
    override fun run() {
        state.removeOnTickListener(listener.get())
    }
}
