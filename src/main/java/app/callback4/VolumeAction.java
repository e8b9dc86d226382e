/*
 * ListenerSet event that hands the stored volume, unchanged, to each Player.Listener's
 * onVolumeChanged.
 */
package app.callback4;

public final class VolumeAction implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final float volume;

    public VolumeAction(float volume) {
        this.volume = volume;
    }

    @Override
    public final void invoke(Object obj) {
        ((com.google.android.exoplayer2.Player.Listener) obj).onVolumeChanged(this.volume);
    }
}
