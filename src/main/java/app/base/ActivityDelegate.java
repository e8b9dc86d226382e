package app.base;

import android.app.Activity;

/**
 * Holds an activity and whether it redirects to another activity when created.
 */
public final class ActivityDelegate<T extends Activity & RedirectDelegate> {

    public final T activity;
    /**
     * Starts false; LaunchActivity sets it at the start of onCreate.
     */
    public boolean shouldRedirect;

    public ActivityDelegate(T activity) {
        this.activity = activity;
    }
}
