/*
 * Player callback for a playback state change; invoking it passes the event time and the boolean
 * to onPlaybackStateChanged, while the int is stored but not passed.
 */
package app.player5;

import mediautil.AuthModule;

public final class PlaybackStateAction implements AuthModule.AuthCallback {
    public final Player.EventTime eventTime;
    public final boolean first;
    public final int second;

    public PlaybackStateAction(Player.EventTime eventTime, boolean first, int second) {
        this.eventTime = eventTime;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player) obj).onPlaybackStateChanged(eventTime, first);
    }
}
