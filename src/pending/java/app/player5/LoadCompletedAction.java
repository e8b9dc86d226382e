/*
 * Player callback built from the event time, load info and media load data of a completed load;
 * invoking it calls onLoadCompleted with none of them.
 */
package app.player5;

import mediasource.LoadData;
import mediasource.LoadInfo;
import mediautil.AuthModule;

public final class LoadCompletedAction implements AuthModule.AuthCallback {
    public final Player.EventTime eventTime;
    public final LoadInfo loadEventInfo;
    public final LoadData mediaLoadData;

    public LoadCompletedAction(Player.EventTime eventTime, LoadInfo loadEventInfo, LoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player) obj).onLoadCompleted();
    }
}
