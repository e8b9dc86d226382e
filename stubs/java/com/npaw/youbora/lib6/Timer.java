// Stand-in for the Youbora (NPAW) lib6 Timer: calls its listener every interval on the main looper
// while started, with the time since the previous call.
package com.npaw.youbora.lib6;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class Timer {
    public interface TimerEventListener {
        void onTimerEvent(long delta);
    }

    private final TimerEventListener mListener;
    private final long mInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;
    private long mLastTick;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            long delta = now - mLastTick;
            mLastTick = now;
            mListener.onTimerEvent(delta);
            if (mRunning) {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public Timer(TimerEventListener listener, long interval) {
        mListener = listener;
        mInterval = interval;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTick = SystemClock.elapsedRealtime();
            mHandler.postDelayed(mTick, mInterval);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }
}
