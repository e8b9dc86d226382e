/*
 * Holds two wake-lock flags; setWakeLockEnabled only stores its argument and acquires nothing,
 * while wakeLockAcquired stays false unless assigned directly.
 */
package app.callback4;

import android.content.Context;
import android.os.PowerManager;

public final class PowerState {
    public boolean wakeLockAcquired;
    public boolean wakeLockEnabled;


    public PowerState(Context context) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    }

    public void setWakeLockEnabled(boolean wakeLockEnabled) {
        this.wakeLockEnabled = wakeLockEnabled;
    }
}
