/*
 * Acts as a cleanup action that detaches a position listener from a player state when run.
 */
package app.player2;

import app.function.ThrowingRunnable;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.media.player.PlayerState;

import java.util.concurrent.atomic.AtomicReference;

public final class TimestampObservableRunnable
        implements ThrowingRunnable {
    public final PlayerState playerState;
    public final AtomicReference listenerRef;

    @Override
    public final void run() {
        PlayerState playerState = this.playerState;
        AtomicReference atomicReference = this.listenerRef;
        Intrinsics.checkNotNullParameter(playerState, "$this_createPlayerStateTimestampObservable");
        Intrinsics.checkNotNullParameter(atomicReference, "$listener");
        // The listener is read from the AtomicReference when run, so whichever listener was stored
        // there last is the one removed, even if it was set after this object was built.
        playerState.removePositionListener((PlayerState.PositionListener)atomicReference.get());
    }

    public TimestampObservableRunnable(PlayerState playerState, AtomicReference atomicReference) {
        this.playerState = playerState;
        this.listenerRef = atomicReference;
    }
}
