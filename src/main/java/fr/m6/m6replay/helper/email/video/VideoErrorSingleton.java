/*
 * Holds process-wide state for offering an email contact after repeated video playback errors: an
 * error counter, the current contact session and whether the contact option is visible.
 * shouldShowContact combines a configured error threshold with a freeze window read from default
 * shared preferences, which the error dialog writes after a contact. Visibility changes are pushed
 * to registered listeners. The single instance is reached through the nested holder class.
 */
package fr.m6.m6replay.helper.email.video;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.item.MediaItem;
import fr.evradex.app.R;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class VideoErrorSingleton {

    public interface Listener {
        void onContactVisibilityChanged(boolean visible);
    }

    /**
     * Being a HashSet, a listener added twice is notified once, and the notification order is
     * unspecified.
     */
    public Set<Listener> mListeners = new HashSet<>();
    public ContactSession mSession;
    public int mErrorCount = 0;
    public boolean mContactVisible = false;

    /**
     * Keeps what the prefill step needs later to build the email: the activity that starts it, the
     * media item and the error text.
     */
    public static class ContactSession {
        public Activity activity;
        public MediaItem mediaItem;
        public String errorMessage;
        public boolean shouldShowThankDialog;
        public FragmentManager fm;

        public ContactSession(Activity activity, FragmentManager fm, MediaItem mediaItem, String errorMessage) {
            this.activity = activity;
            this.fm = fm;
            this.mediaItem = mediaItem;
            this.errorMessage = errorMessage;
            shouldShowThankDialog = false;
        }
    }

    private VideoErrorSingleton() {
    }

    public final boolean isFreeze(Context context) {
        String key = context.getString(R.string.video_error_timestamp_freeze_key);
        long freeze = MediaTrackExtKt.sConfig.getInt("playerErrorContactFreezeInterval");
        long contactFreezeTimestamp = PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
        // Example: with an interval of 3600 s and a contact stored at time T, the result is true
        // until T + 3,600,000 ms. A key that was never written reads as 0.
        return contactFreezeTimestamp + TimeUnit.SECONDS.toMillis(freeze) > MediaTrackExtKt.currentTimeMillis();
    }

    public boolean shouldShowContact(Context context) {
        // A threshold of zero or less turns contact off, whatever the count.
        boolean showContactConfig = MediaTrackExtKt.sConfig.getInt("nbPlayerErrorBeforeContact") > 0;
        return showContactConfig && mErrorCount >= MediaTrackExtKt.sConfig.getInt("nbPlayerErrorBeforeContact") && !isFreeze(context);
    }

    public final void setContactVisibility(boolean contact) {
        // Listeners hear only real changes, so setting the same value twice notifies them once.
        if (contact != mContactVisible) {
            mContactVisible = contact;
            for (Listener listener : mListeners) {
                listener.onContactVisibilityChanged(contact);
            }
        }
    }

    public static class SingletonHolder {
        /**
         * The JVM creates this instance once, when the holder class is first initialized.
         */
        public static final VideoErrorSingleton sInstance = new VideoErrorSingleton();
    }
}
