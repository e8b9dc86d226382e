/*
 * Detects stalled playback. When timeoutMs is positive, position changes and certain status
 * changes arm a delayed message. If that message fires before it is cancelled, the player is
 * stopped and put into ERROR status with a timeout error. The constructor registers this object as
 * both status and position listener, and new Handler(Callback) binds to the calling thread's
 * looper, so that thread must have one. timeoutMs starts at 0, and nothing is monitored until a
 * caller sets it.
 */
package app.player.timeout;

import android.os.Handler;
import android.os.Message;

import fr.m6.m6replay.media.player.AbstractPlayer;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;

public final class PlaybackTimeoutMonitor implements PlayerState.StatusListener, PlayerState.PositionListener {
    public Player player;
    public Handler handler;
    public TimeoutListener listener;
    /**
     * Zero or negative turns monitoring off: both callbacks return at once, and a message already
     * queued stays pending.
     */
    public long timeoutMs = 0;
    /**
     * Lets a repeated position report be ignored, so a frozen position does not keep pushing the
     * deadline back.
     */
    public long lastPosition;

    public interface TimeoutListener {
    }

    public PlaybackTimeoutMonitor(Player player, TimeoutListener timeoutListener) {
        this.player = player;
        this.listener = timeoutListener;
        player.addStatusListener(this);
        this.player.addPositionListener(this);
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                // Only message code 1 is the timeout, and other messages are left unhandled.
                if (message.what != 1) {
                    return false;
                }
                // Requires the monitored player to be an AbstractPlayer, otherwise this cast throws.
                AbstractPlayer timedOutPlayer = (AbstractPlayer) PlaybackTimeoutMonitor.this.player;
                timedOutPlayer.stop();
                // The error is set before the status change, so code reacting to the ERROR status
                // finds it already in place.
                timedOutPlayer.error = new PlayerState.Error(PlayerState.Error.Type.ERROR_TIMEOUT,
                        "Timeout: " + timedOutPlayer.getTag());
                timedOutPlayer.setStatus(PlayerState.Status.ERROR);
                return true;
            }
        });
    }

    public final void cancelTimeout() {
        // Callers post again right after this call, which keeps at most one timeout message
        // pending.
        this.handler.removeMessages(1);
    }

    @Override
    public final void onPositionChanged(PlayerState playerState, long position) {
        if (this.timeoutMs <= 0) {
            return;
        }
        // Example with timeoutMs 10000 and reported positions 5, 5, 5: only the change to 5
        // re-arms the timer, so it fires 10 s after the position stopped moving.
        if (this.lastPosition != position) {
            cancelTimeout();
            this.handler.sendEmptyMessageDelayed(1, this.timeoutMs);
        }
        this.lastPosition = position;
    }

    @Override
    public final void onStatusChanged(PlayerState playerState, PlayerState.Status status) {
        if (this.timeoutMs <= 0) {
            return;
        }
        // Some statuses restart the timeout, all others only cancel it.
        switch (status.ordinal()) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                cancelTimeout();
                this.handler.sendEmptyMessageDelayed(1, this.timeoutMs);
                return;
            default:
                cancelTimeout();
                return;
        }
    }
}
