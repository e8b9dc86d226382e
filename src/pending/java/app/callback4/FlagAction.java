/*
 * Passes its stored flag to each Player.Listener it is invoked with, as the shuffle-mode-enabled
 * value.
 */
package app.callback4;

import listeners.AuthModule;

public final class FlagAction implements AuthModule.AuthCallback {
    public final boolean flag;

    public FlagAction(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        ((com.google.android.exoplayer2.Player.Listener) obj).onShuffleModeEnabledChanged(this.flag);
    }
}
