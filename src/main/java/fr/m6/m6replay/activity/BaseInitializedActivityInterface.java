package fr.m6.m6replay.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Interface to implement by each activity requiring {@link AppManager} to be initialized.
 */
public interface BaseInitializedActivityInterface {
    /**
     * Null when no launch activity can be resolved.
     */
    @Nullable
    Class<? extends Activity> getLaunchActivityClass();
    /**
     * onPreCreate runs before super.onCreate and onCreateInitialized runs after it. Both run only
     * when AppManager is initialized.
     */
    void onPreCreate(Bundle savedInstanceState);
    void onCreateInitialized(Bundle savedInstanceState);
}
