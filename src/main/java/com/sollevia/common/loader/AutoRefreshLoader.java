package com.sollevia.common.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A loader that loads again every refreshTimeMillis while it is started (the live EPG screens).
 * While stopped nothing is scheduled; on restart a result older than refreshTimeMillis is loaded
 * again at once, a fresher one when its time comes.
 *
 * @param <D> The type of data this loader loads.
 */
public abstract class AutoRefreshLoader<D> extends AbstractAsyncTaskLoader<D> {
    private final long mRefreshTimeMillis;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Loads now if started, or marks the content changed for the next start.
            onContentChanged();
        }
    };
    /** elapsedRealtime of the end of the last load, 0 before the first one. */
    private volatile long mLastLoadTime;

    public AutoRefreshLoader(Context context, long refreshTimeMillis) {
        super(context);
        mRefreshTimeMillis = refreshTimeMillis;
    }

    @Override
    protected D onLoadInBackground() {
        D data = super.onLoadInBackground();
        mLastLoadTime = SystemClock.elapsedRealtime();
        return data;
    }

    @Override
    public void deliverResult(D data) {
        super.deliverResult(data);
        scheduleRefresh();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // A result already past its time is refreshed at once (the delay comes out as 0).
        scheduleRefresh();
    }

    @Override
    protected void onStopLoading() {
        mHandler.removeCallbacks(mRefreshRunnable);
        super.onStopLoading();
    }

    @Override
    protected void onReset() {
        mHandler.removeCallbacks(mRefreshRunnable);
        mLastLoadTime = 0L;
        super.onReset();
    }

    private void scheduleRefresh() {
        mHandler.removeCallbacks(mRefreshRunnable);
        if (isStarted() && mLastLoadTime != 0L && mRefreshTimeMillis > 0L) {
            long delay = mLastLoadTime + mRefreshTimeMillis - SystemClock.elapsedRealtime();
            mHandler.postDelayed(mRefreshRunnable, Math.max(0L, delay));
        }
    }
}
