/*
 * Decides how often an update prompt described by a MediaItem2 is shown and what it says.
 * getUpdateReason keeps a counter in private SharedPreferences and lets the expected reason
 * through on a fresh counter and then once every N calls, with N read from the item's id.
 * UpdateReason values supply the prompt title, message and link from item fields and say whether
 * the prompt applies.
 */
package fr.m6.m6replay.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.folder2.MediaItem2;

public final class Updater {

    public static void setUpdateCounter(Context context, int updateCounter) {
        context.getSharedPreferences("UPDATER_PREFERENCES", Context.MODE_PRIVATE).edit().putInt("UPDATE_COUNTER", updateCounter).apply();
    }

    /**
     * Removing the key makes the next read return 0, so the following getUpdateReason call reports
     * its expected reason.
     */
    public static void resetUpdateCounter(Context context) {
        context.getSharedPreferences("UPDATER_PREFERENCES", Context.MODE_PRIVATE).edit().remove("UPDATE_COUNTER").apply();
    }

    public static Updater.UpdateReason getUpdateReason(Context context, MediaItem2 updaterMediaItem, Updater.UpdateReason expectedReason) {
        // An id of zero or less becomes 1, which makes every call report the expected reason.
        int updateCountMax = updaterMediaItem.getId();
        if (updateCountMax <= 0) {
            updateCountMax = 1;
        }
        int updateCounter = context.getSharedPreferences("UPDATER_PREFERENCES", Context.MODE_PRIVATE).getInt("UPDATE_COUNTER", 0);
        // The expected reason is only reported once every updateCountMax calls
        if (updateCounter < updateCountMax && updateCounter != 0) {
            // With a maximum of 3 the stored counter runs 0 (report, store 1), 1 (store 2, NONE),
            // 2 (store 3, NONE), 3 (report, store 1), so the reason comes back once every 3 calls.
            setUpdateCounter(context, updateCounter + 1);
            return UpdateReason.NONE;
        }

        setUpdateCounter(context, 1);
        return expectedReason;
    }

    public enum UpdateReason {
        NONE,
        UPDATE {
            @Override
            public boolean isUpdateRequired(Context context, MediaItem2 updaterMediaItem) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                return packageInfo == null
                        || androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(packageInfo) >= updaterMediaItem.getDuration();
            }

            @Override
            public Uri getUri(MediaItem2 updaterMediaItem) {
                return updaterMediaItem.getUri();
            }

            @Override
            public String getTitle(MediaItem2 updaterMediaItem) {
                return updaterMediaItem.getDescription();
            }

            @Override
            public String getMessage(MediaItem2 updaterMediaItem) {
                return updaterMediaItem.getSubtitle();
            }
        },
        /**
         * BLOCKED keeps the defaults of a null link and isUpdateRequired returning true, so it
         * always applies and offers nothing to open.
         */
        BLOCKED {
            @Override
            public String getTitle(MediaItem2 updaterMediaItem) {
                return updaterMediaItem.getImageUrl();
            }

            @Override
            public String getMessage(MediaItem2 updaterMediaItem) {
                return updaterMediaItem.getTitle();
            }
        };

        UpdateReason() {
        }

        public Uri getUri(MediaItem2 updaterMediaItem) {
            return null;
        }

        public String getTitle(MediaItem2 updaterMediaItem) {
            return null;
        }

        public String getMessage(MediaItem2 updaterMediaItem) {
            return null;
        }

        public boolean isUpdateRequired(Context context, MediaItem2 updaterMediaItem) {
            return true;
        }
    }
}
