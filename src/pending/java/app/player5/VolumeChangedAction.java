/*
 * Player callback that stores an event time and a volume; invoking it calls onVolumeChanged
 * without passing either.
 */
package app.player5;

import mediautil.AuthModule;

public final class VolumeChangedAction implements AuthModule.AuthCallback {
    public final Player.EventTime eventTime;
    public final float volume;

    public VolumeChangedAction(Player.EventTime eventTime, float volume) {
        this.eventTime = eventTime;
        this.volume = volume;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player) obj).onVolumeChanged();
    }
}
