/*
 * Registers this object on a PlayerState when attached and unregisters it on detach, leaving every
 * callback as a no-op for subclasses to override. The status listener is always registered, since
 * observesState is set to true. The constructor flag only decides whether the position listener is
 * registered as well. The volatile attached flag prevents double registration and unbalanced
 * removal.
 */
package app.layout.factory;

import fr.m6.m6replay.media.player.PlayerState;

public abstract class BasePlayerStateListener implements PlayerStateListener, PlayerState.PositionListener, PlayerState.StatusListener {
    public final boolean observesState;
    public final boolean observesStatus;
    public volatile boolean attached;
    public PlayerState playerState;

    public BasePlayerStateListener(boolean observesStatus) {
        this.observesState = true;
        this.observesStatus = observesStatus;
    }

    @Override
    public void attach(PlayerState playerState) {
        this.playerState = playerState;
        if (!this.attached && this.playerState != null) {
            if (this.observesState) {
                this.playerState.addStatusListener(this);
            }
            if (this.observesStatus) {
                this.playerState.addPositionListener(this);
            }
            this.attached = true;
        }
    }

    @Override
    public void detach() {
        if (this.attached && this.playerState != null) {
            if (this.observesState) {
                this.playerState.removeStatusListener(this);
            }
            if (this.observesStatus) {
                this.playerState.removePositionListener(this);
            }
            this.attached = false;
        }
        // The reference is dropped even when nothing was registered, so a later attach must supply
        // the state again.
        this.playerState = null;
    }

    @Override
    public void onPositionChanged(PlayerState playerState, long position) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onStatusChanged(PlayerState playerState, PlayerState.Status status) {
    }

    @Override
    public void pause() {
    }
}
