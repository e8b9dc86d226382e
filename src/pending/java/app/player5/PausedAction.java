/*
 * Player callback holding an event time and a flag; invoking it calls onPaused without passing
 * either.
 */
package app.player5;

import mediautil.AuthModule;

public final class PausedAction implements AuthModule.AuthCallback {
    public final Player.EventTime eventTime;
    public final boolean first;

    public PausedAction(Player.EventTime eventTime, boolean first) {
        this.eventTime = eventTime;
        this.first = first;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player) obj).onPaused();
    }
}
