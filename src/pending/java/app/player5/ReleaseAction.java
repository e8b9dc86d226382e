/*
 * Player callback holding an event time, a string and two longs; invoking it calls beginRelease,
 * completeRelease and reportSession in that order, passing none of the stored values.
 */
package app.player5;

import mediautil.AuthModule;

public final class ReleaseAction implements AuthModule.AuthCallback {
    public final Player.EventTime eventTime;
    public final String first;
    public final long second;
    public final long third;

    @Override
    public final void invoke(Object obj) {
        Player player = (Player) obj;
        player.beginRelease();
        player.completeRelease();
        player.reportSession();
    }

    public ReleaseAction(Player.EventTime eventTime, String first, long second, long third) {
        this.eventTime = eventTime;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
