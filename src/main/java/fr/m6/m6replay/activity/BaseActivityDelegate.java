/*
 * Stores the owning activity and a Handler for subclasses to share.
 */
package fr.m6.m6replay.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

/**
 * Root delegate class for activities.
 */
public class BaseActivityDelegate<T extends FragmentActivity> {
    public final T mActivity;

    /**
     * The main looper makes posted work run on the UI thread, whatever thread builds the delegate.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseActivityDelegate(T activity) {
        mActivity = activity;
    }
}
