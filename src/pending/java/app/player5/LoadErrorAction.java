/*
 * Player callback recording a failed load: the event time, load info, media load data, the
 * IOException and whether the load was cancelled. Invoking it passes only the media load data to
 * onLoadError, and the other fields are carried but not passed.
 */
package app.player5;

import java.io.IOException;

import mediasource.LoadData;
import mediasource.LoadInfo;
import mediautil.AuthModule;

public final class LoadErrorAction implements AuthModule.AuthCallback {
    public final Player.EventTime eventTime;
    public final LoadInfo loadEventInfo;
    public final LoadData mediaLoadData;
    public final IOException error;
    public final boolean wasCancelled;

    public LoadErrorAction(Player.EventTime eventTime, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCancelled) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCancelled = wasCancelled;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player) obj).onLoadError(mediaLoadData);
    }
}
