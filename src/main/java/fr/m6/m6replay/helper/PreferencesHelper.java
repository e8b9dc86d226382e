package fr.m6.m6replay.helper;

/**
 * Holds the listener told of the settings changes (push notifications, folder display mode). The
 * application sets it at start-up; the settings are read through app.folder2.SettingsPreferences.
 */
public final class PreferencesHelper {
    public static PreferencesHelperListener sListener;

    private PreferencesHelper() {
    }
}
