/*
 * Writes messages to the Android log under the tag "Estat", but only while the shared flag is set.
 * The flag starts off.
 */
package app.device;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EstatLogger {
    public static volatile AtomicBoolean enabled = new AtomicBoolean(false);

    public static void log(int priority, String msg) {
        if (enabled.get())
            Log.println(priority, "Estat", msg);
    }
}
