/*
 * Adds player handling on top of the queue-item touch control, around the player held in mPlayer.
 * pause and play each report a user action, record in mPausedByUser whether the user paused, and
 * forward the call to that player. With no player, the status reads as STOPPED and isPaused
 * answers true. detach unregisters this control as state and tick listener before dropping the
 * player.
 */
package fr.m6.m6replay.widget;

import androidx.annotation.NonNull;

import fr.m6.m6replay.media.control.PlayerControl;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

public abstract class AbstractPlayerTouchControl extends AbstractTouchQueueItemControl
        implements PlayerControl, PlayerState.OnStateChangedListener, PlayerState.OnTickListener {

    public Player<?> mPlayer;
    /**
     * Set to true by pause and to false by play, and only while a player is present.
     */
    public boolean mPausedByUser;

    @Override
    public void detach() {
        super.detach();
        if (mPlayer != null) {
            mPlayer.removeOnStateChangedListener(this);
            mPlayer.removeOnTickListener(this);
        }

        mPlayer = null;
    }

    public void pause() {
        if (mPlayer != null) {
            reportUserAction();

            mPausedByUser = true;
            mPlayer.pause();
        }
    }

    public void play() {
        if (mPlayer != null) {
            reportUserAction();

            mPausedByUser = false;
            mPlayer.play();
        }
    }

    public final boolean isPaused() {
        return mPlayer == null || mPlayer.getStatus() == PlayerState.Status.PAUSED;
    }

    public PlayerState.Status getPlayerStatus() {
        return mPlayer != null ? mPlayer.getStatus() : PlayerState.Status.STOPPED;
    }

    @Override
    public void onTick(@NonNull PlayerState player, long position) {

    }

    @Override
    public void onVolumeChanged(@NonNull PlayerState player, float maxVolume) {

    }
}
