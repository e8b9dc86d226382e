/*
 * Base reporter that registers itself on a PlayerState as a state listener, a tick listener or
 * both when started, and removes the same listeners on cleanup. Pause, resume, volume and tick
 * handlers do nothing unless a subclass overrides them.
 */
package fr.m6.m6replay.media.reporter;

import fr.m6.m6replay.media.player.PlayerState;

public abstract class AbstractReporter implements Reporter, PlayerState.OnTickListener, PlayerState.OnStateChangedListener {

    /**
     * Fixed at construction, so start adds and cleanup removes exactly the same listener kinds.
     */
    public final boolean mShouldRegisterState;
    public final boolean mShouldRegisterTick;

    public PlayerState mPlayerState;
    /**
     * Prevents a second registration in start and prevents removal in cleanup when nothing was
     * registered.
     */
    public volatile boolean mIsAttached;

    public AbstractReporter(boolean shouldRegisterState, boolean shouldRegisterTick) {
        mShouldRegisterState = shouldRegisterState;
        mShouldRegisterTick = shouldRegisterTick;
    }

    // region Reporter methods

    @Override
    public void cleanup() {
        if (mIsAttached && mPlayerState != null) {
            if (mShouldRegisterState) {
                mPlayerState.removeOnStateChangedListener(this);
            }
            if (mShouldRegisterTick) {
                mPlayerState.removeOnTickListener(this);
            }
            mIsAttached = false;
        }
        // Cleared even when not attached, so a later start must supply the player state again.
        mPlayerState = null;
    }

    @Override
    public void start(PlayerState playerState) {
        mPlayerState = playerState;
        if (!mIsAttached && mPlayerState != null) {
            if (mShouldRegisterState) {
                mPlayerState.addOnStateChangedListener(this);
            }
            if (mShouldRegisterTick) {
                mPlayerState.addOnTickListener(this);
            }
            mIsAttached = true;
        }
    }

    @Override
    public void pause() {
        // Do nothing
    }

    @Override
    public void resume() {
        // Do nothing
    }

    // endregion

    // region PlayerState.OnStateChangedListener

    @Override
    public void onVolumeChanged(PlayerState playerState, float volume) {
        // Do nothing
    }

    // endregion

    // region PlayerState.OnTickListener

    @Override
    public void onTick(PlayerState playerState, long tickValue) {
        // Do nothing
    }

    // endregion

}
