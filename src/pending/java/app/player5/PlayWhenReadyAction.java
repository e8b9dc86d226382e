/*
 * Player callback holding an event time and a flag; invoking it calls onPlayWhenReadyChanged
 * without passing either.
 */
package app.player5;

import mediautil.AuthModule;

public final class PlayWhenReadyAction implements AuthModule.AuthCallback {
    public final Player.EventTime eventTime;
    public final boolean first;

    public PlayWhenReadyAction(Player.EventTime eventTime, boolean first) {
        this.eventTime = eventTime;
        this.first = first;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player) obj).onPlayWhenReadyChanged();
    }
}
