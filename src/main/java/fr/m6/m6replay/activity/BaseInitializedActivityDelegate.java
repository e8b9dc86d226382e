package fr.m6.m6replay.activity;

import android.app.Activity;

/**
 * Root delegate class for all activities subclasses of {@link BaseInitializedActivity}.
 */
public class BaseInitializedActivityDelegate<T extends Activity & BaseInitializedActivityInterface> {
    /**
     * Bound to both Activity and the interface, so the lifecycle hooks can be called through it.
     */
    public T mActivity;

    /**
     * True if the normal onCreate / onRestoreInstanceState flow need to be aborted in favor of
     * relaunching the launch activity. This flag is set in onCreate().
     */
    public boolean mIsLaunchedAborted;

    public BaseInitializedActivityDelegate(T activity) {
        mActivity = activity;
    }
}
