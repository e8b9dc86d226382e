package fr.m6.m6replay.media.player.helper;

import android.os.Handler;
import android.os.Message;

import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

/**
 * Helper class which is able to notify a timeout if the player does not seem to be playing.
 * It registers itself to the player's state and tick events; the length of the timeout is set via {@link Player#setTimeout(long)}.
 */
public class TimeoutDetector implements PlayerState.OnStateChangedListener, PlayerState.OnTickListener {
    public Player mPlayer;
    public Listener mListener;
    public Handler mHandler;
    public long mDelay;
    public long mPreviousPosition;

    /**
     * Registers itself on the player as a state and tick listener. AbstractPlayer passes itself
     * here while it is still being constructed.
     */
    public TimeoutDetector(Player player, Listener listener) {
        mPlayer = player;

        mListener = listener;

        mPlayer.addOnStateChangedListener(this);
        mPlayer.addOnTickListener(this);

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    mListener.onTimeout();
                    return true;
                }

                return false;
            }
        });
    }

    public final void cancelTimeout() {
        mHandler.removeMessages(1);
    }

    private void requestFutureTimeout() {
        // Cancelling first keeps at most one timeout pending.
        cancelTimeout();
        mHandler.sendEmptyMessageDelayed(1, mDelay);
    }

    @Override
    public void onStateChanged(PlayerState player, PlayerState.Status status) {
        if (mDelay <= 0) {
            // No time out
            return;
        }

        // Statuses with these ordinals restart the timeout, the others cancel it
        switch (status.ordinal()) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                requestFutureTimeout();
                break;

            default:
                cancelTimeout();
        }
    }

    @Override
    public void onVolumeChanged(PlayerState player, float newVolume) {

    }

    @Override
    public void onTick(PlayerState player, long newPosition) {
        if (mDelay <= 0) {
            // No time out
            return;
        }

        // An unchanged position lets the pending timeout fire. With ticks every 1000 ms and a
        // 10000 ms delay, it fires about 10 s after the last position change.
        if (mPreviousPosition != newPosition) {
            // The position has changed, all is fine!
            requestFutureTimeout();
        }

        mPreviousPosition = newPosition;
    }

    /**
     * Called on the detector's handler thread when no restart or cancel arrived within the delay.
     */
    public interface Listener {
        void onTimeout();
    }
}
