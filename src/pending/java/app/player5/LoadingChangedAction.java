/*
 * Player callback for a loading change; invoking it calls beginLoading and then endLoading,
 * whatever the stored flag.
 */
package app.player5;

import mediautil.AuthModule;

public final class LoadingChangedAction implements AuthModule.AuthCallback {
    public final Player.EventTime eventTime;
    public final boolean first;

    @Override
    public final void invoke(Object obj) {
        Player player = (Player) obj;
        player.beginLoading();
        player.endLoading();
    }

    public LoadingChangedAction(Player.EventTime eventTime, boolean first) {
        this.eventTime = eventTime;
        this.first = first;
    }
}
