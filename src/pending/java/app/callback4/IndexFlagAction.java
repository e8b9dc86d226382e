/*
 * Calls onDeviceVolumeChanged on the Player.Listener it is invoked with, passing the stored index
 * as the volume and the stored flag as the muted state.
 */
package app.callback4;

import listeners.AuthModule;

public final class IndexFlagAction implements AuthModule.AuthCallback {
    public final boolean flag;
    public final int index;

    public IndexFlagAction(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        int index = this.index;
        boolean flag = this.flag;
        ((com.google.android.exoplayer2.Player.Listener) obj).onDeviceVolumeChanged(index, flag);
    }
}
