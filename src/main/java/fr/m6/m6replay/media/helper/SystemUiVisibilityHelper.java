package fr.m6.m6replay.media.helper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows or hides the system bars through a view. The caller sets mRequestSystemUiVisible and posts
 * mUpdateSystemUiVisibilityRunnable on mHandler, so several requests in a row apply only the last.
 * Hidden bars are immersive: a swipe from the edge shows them for a while.
 */
public final class SystemUiVisibilityHelper {
    public final View mView;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    // The bars are shown until a presenter asks otherwise.
    public boolean mRequestSystemUiVisible = true;

    public final Runnable mUpdateSystemUiVisibilityRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRequestSystemUiVisible) {
                mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    };

    public SystemUiVisibilityHelper(View view) {
        mView = view;
    }
}
