/*
 * Builds event name strings: joins a prefix, a fragment's string form and a suffix, and gives a
 * fixed name for event type 1, throwing NullPointerException for any other type.
 */
package app.util3;

import androidx.fragment.app.Fragment;

public final class EventNames {
    public static String joinWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String submitEventName(int eventType) {
        if (eventType != 1) {
            throw null;
        }
        return "submit_event";
    }
}
