/*
 * Holds Wi-Fi enabled and connected flags as public mutable fields; the constructor takes a
 * Context, and only connected has a setter.
 */
package app.callback4;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiStateHolder {
    public boolean enabled;
    public boolean connected;

    public WifiStateHolder(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }
}
