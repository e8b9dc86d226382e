package app.player2;

import kotlin.jvm.internal.Intrinsics;

import emitters.PlayerStateEvents;

import fr.m6.m6replay.media.player.PlayerState;

import reactive.Emitter;

public final class PlaybackTimestampListener
        implements PlayerState.PositionListener {
    public final Emitter emitter;

    @Override
    public final void onPositionChanged(PlayerState playerState, long value) {
        Intrinsics.checkNotNullParameter(playerState, "<anonymous parameter 0>");
        ((PlayerStateEvents.TimestampEmitterImpl)this.emitter).emit(value);
    }

    public PlaybackTimestampListener(Emitter emitter) {
        this.emitter = emitter;
    }
}
