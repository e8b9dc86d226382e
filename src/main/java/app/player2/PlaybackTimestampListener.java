/*
 * Bridges player position callbacks into an Observable by emitting each new position value to the
 * captured emitter; the player state argument is ignored.
 */
package app.player2;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.media.player.PlayerState;

import io.reactivex.rxjava3.core.ObservableEmitter;

public final class PlaybackTimestampListener
        implements PlayerState.PositionListener {
    public final ObservableEmitter emitter;

    @Override
    public final void onPositionChanged(PlayerState playerState, long value) {
        Intrinsics.checkNotNullParameter(playerState, "<anonymous parameter 0>");
        // Each value is boxed as a Long.
        this.emitter.onNext(value);
    }

    public PlaybackTimestampListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }
}
