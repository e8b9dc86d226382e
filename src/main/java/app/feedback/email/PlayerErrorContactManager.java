/*
 * Holds the shared state for offering a contact email after player errors: an error count, the
 * contact waiting to be sent, and a visibility flag whose changes go to registered listeners.
 * shouldShowContact combines a remote config threshold, that count and a freeze time kept in
 * default shared preferences. PlayerErrorEmailFragment reaches the one instance through
 * SingletonHolder.INSTANCE and edits its fields directly.
 */
package app.feedback.email;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;

import app.data.Clock;
import app.data.RemoteConfig;
import fr.m6.m6replay.media.item.MediaItem;
import fr.evradex.app.R;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public final class PlayerErrorContactManager {
    public int errorCount = 0;
    /**
     * Because this is a set, a listener added twice is still notified only once per change.
     */
    public final HashSet<ContactVisibilityListener> listeners = new HashSet<>();
    public PendingContact pending;
    public boolean visible = false;

    public static final class SingletonHolder {
        public static final PlayerErrorContactManager INSTANCE = new PlayerErrorContactManager();
    }

    public static final class PendingContact {
        public final Activity activity;
        public final FragmentManager fragmentManager;
        public final MediaItem mediaItem;
        public boolean sent;
        public final String title;

        public PendingContact(Activity activity, FragmentManager fragmentManager, MediaItem mediaItem, String title) {
            this.activity = activity;
            this.fragmentManager = fragmentManager;
            this.mediaItem = mediaItem;
            this.title = title;
            this.sent = false;
        }
    }

    public interface ContactVisibilityListener {
        void onContactVisibilityChanged(boolean visible);
    }

    public final boolean isContactFrozen(Context context) {
        long freezePeriod = RemoteConfig.getInstance().getLong("playerErrorContactFreezeInterval");
        // The stored time is in milliseconds and the interval in seconds. For example, a stored
        // time of 1,000,000 with an interval of 3600 stays frozen until Clock.now passes
        // 4,600,000. With no stored time, the default 0 is used.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(context.getString(R.string.video_error_timestamp_freeze_key), 0L) + TimeUnit.SECONDS.toMillis(freezePeriod) > Clock.now();
    }

    public final void setContactVisible(boolean visible) {
        // Listeners hear only real changes; setting the same value again notifies no one.
        if (visible != this.visible) {
            this.visible = visible;
            for (ContactVisibilityListener contactVisibilityChanged : this.listeners) {
                contactVisibilityChanged.onContactVisibilityChanged(visible);
            }
        }
    }

    public final boolean shouldShowContact(Context context) {
        boolean enabled = false;
        // A threshold of 0 or below turns the prompt off, whatever the count.
        if (RemoteConfig.getInstance().getLong("nbPlayerErrorBeforeContact") > 0) {
            enabled = true;
        }
        // With a threshold of 3, an errorCount of 3 or more shows the prompt unless the freeze is
        // still running.
        if (enabled && ((long) this.errorCount) >= RemoteConfig.getInstance().getLong("nbPlayerErrorBeforeContact") && !isContactFrozen(context)) {
            return true;
        }
        return false;
    }
}
