/*
 * Player callback holding an event time, an untyped value and a long; invoking it calls stop
 * without passing any of them.
 */
package app.player5;

import mediautil.AuthModule;

public final class StopAction implements AuthModule.AuthCallback {
    public final Player.EventTime eventTime;
    public final Object first;
    public final long second;

    @Override
    public final void invoke(Object obj) {
        ((Player) obj).stop();
    }

    public StopAction(Player.EventTime eventTime, Object first, long second) {
        this.eventTime = eventTime;
        this.first = first;
        this.second = second;
    }
}
