/*
 * Writes messages to the Android log under tag "Estat" at the caller's priority, only while the
 * shared flag is on.
 */
package fr.evdevio.estat.library.internal.util;

import java.util.concurrent.atomic.AtomicBoolean;

public class DebugLog {

    public static volatile AtomicBoolean sLogEnabled = new AtomicBoolean(false);

    public static void log(int level, String message) {
        if (sLogEnabled.get()) {
            android.util.Log.println(level, "Estat", message);
        }
    }
}
