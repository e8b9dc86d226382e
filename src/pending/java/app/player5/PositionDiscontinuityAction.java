/*
 * Player callback for a position discontinuity holding an event time, a flag and an int; invoking
 * it calls onPositionDiscontinuity and passes none of them.
 */
package app.player5;

import mediautil.AuthModule;

public final class PositionDiscontinuityAction implements AuthModule.AuthCallback {
    public final Player.EventTime eventTime;
    public final boolean first;
    public final int second;

    public PositionDiscontinuityAction(Player.EventTime eventTime, boolean first, int second) {
        this.eventTime = eventTime;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player) obj).onPositionDiscontinuity();
    }
}
