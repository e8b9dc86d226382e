package fr.m6.m6replay.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Interface for push solution classes.
 */
public interface PushSolution {
    /**
     * Handles onNewIntent calls.
     *
     * @param activity the host activity calling the method
     * @param intent   the intent passed to the activity
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * Handles incoming push messages.
     *
     * @param type the type of the message
     * @param data intent's extras containing all the other informations from the push message
     */
    void onMessageReceived(String type, Bundle data);

    /**
     * Lock the way push notification are handled in process.
     *
     * @param isLocked if true, the way push notification are handled while their process is
     *                 running is locked. Else it's unlocked.
     */
    void setLocked(boolean isLocked);

    /**
     * Enables or disables push notifications handling
     *
     * @param enabled true to enable handling, false to disable
     */
    void setEnabled(boolean enabled);

    /**
     * Updates the user's push token
     *
     * @param token the new push token
     */
    void setPushToken(String token);
}
