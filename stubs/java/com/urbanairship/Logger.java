// Stand-in for the Urban Airship SDK's Logger: its log, with printf-style messages, to Android's log.
package com.urbanairship;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    private static final String TAG = "UALib";

    private Logger() {
    }

    public static void error(Throwable throwable, String message, Object... args) {
        Log.e(TAG, format(message, args), throwable);
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void verbose(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    /**
     * Every level reaches Android's log here, while the SDK drops messages below its set log
     * level.
     */
    private static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        return args == null || args.length == 0 ? message : String.format(Locale.ROOT, message, args);
    }
}
