/*
 * Static accessors for app settings kept in the default SharedPreferences. Keys and boolean
 * defaults come from string resources, and the display-mode default comes from RemoteConfig.
 * Setters write asynchronously with apply(). The display-mode and push setters then notify the
 * single static listener, if one is set. Version codes are 64-bit values split into two int
 * entries and rebuilt when read.
 */
package app.folder2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.data.RemoteConfig;

import fr.evradex.app.R;

import java.util.Locale;

public final class SettingsPreferences {
    /**
     * Single process-wide observer. Assigning it replaces any previous one, and null turns
     * notifications off.
     */
    public static SettingsListener listener;

    public static String getDisplayMode(Context context) {
        // The stored value, or the remote default when nothing is stored, passes through
        // sanitizeDisplayMode, so callers only ever get "mosaic" or "totem".
        return sanitizeDisplayMode(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.settings_folders_display_mode_key), RemoteConfig.getInstance().getString("foldersDefaultDisplayMode")));
    }

    public static boolean isParentalControlEnabled(Context context) {
        // The resource default is parsed with Boolean.parseBoolean, so any text other than "true"
        // in any letter case means false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_parameters_parental_control_key), Boolean.parseBoolean(context.getString(R.string.settings_parameters_parental_control_default)));
    }

    public static boolean isPushNotificationEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_parameters_push_notification_key), Boolean.parseBoolean(context.getString(R.string.settings_parameters_push_notification_default)));
    }

    // The version code is stored as two ints: the high 32 bits (major) and the low 32 bits.
    public static long getVersionCode(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing entries read as 0. The low int is masked with 0xFFFFFFFF so a negative low half
        // does not sign-extend over the major bits. For example, major 1 and low -1 give
        // 0x1FFFFFFFF.
        return (((long) defaultSharedPreferences.getInt(context.getString(R.string.settings_version_code_major), 0)) << 32) | (((long) defaultSharedPreferences.getInt(context.getString(R.string.settings_version_code), 0)) & 4294967295L);
    }

    public static String sanitizeDisplayMode(String displayMode) {
        // equalsIgnoreCase returns false for null, so null and unknown values both become
        // "mosaic". "TOTEM" becomes "totem". Locale.ROOT keeps the lowercasing independent of the
        // device locale.
        return (!"mosaic".equalsIgnoreCase(displayMode) && !"totem".equalsIgnoreCase(displayMode)) ? "mosaic" : displayMode.toLowerCase(Locale.ROOT);
    }

    public static void setDisplayMode(Context context, String displayMode) {
        // The raw value is stored without sanitizing, and the listener receives it as soon as
        // apply() has queued the write.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.settings_folders_display_mode_key), displayMode).apply();
        SettingsListener settingsListener = listener;
        if (settingsListener != null) {
            settingsListener.onDisplayModeChanged(context, displayMode);
        }
    }

    public static void setPushNotificationEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.settings_parameters_push_notification_key), enabled).apply();
        SettingsListener settingsListener = listener;
        if (settingsListener != null) {
            settingsListener.onPushNotificationChanged(enabled);
        }
    }

    public static void setRatingTimestamp(Context context, long timestamp) {
        // Uses the rating keys, so the rating data is stored apart from the installed version code
        // written by setVersionCode.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(context.getString(R.string.rating_timestamp_app_rated_key), timestamp).apply();
    }

    public static void setRatedVersionCode(Context context, long versionCode) {
        // Uses the same split as getVersionCode: >> 32 keeps the major half, and the (int) cast
        // keeps the low 32 bits.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.rating_version_code_major_app_rated_key), (int) (versionCode >> 32)).putInt(context.getString(R.string.rating_version_code_app_rated_key), (int) versionCode).apply();
    }

    public static void setVersionCode(Context context, long versionCode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.settings_version_code_major), (int)(versionCode >> 32)).putInt(context.getString(R.string.settings_version_code), (int)versionCode).apply();

    }

    /**
     * Receives the setters' new values right after each write is queued.
     */
    public interface SettingsListener {
        void onDisplayModeChanged(Context context, String displayMode);

        void onPushNotificationChanged(boolean enabled);
    }
}
