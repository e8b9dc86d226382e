// Stand-in for the Youbora (NPAW) lib6 PlayheadMonitor: keeps the last playhead seen for its adapter
// (the buffer and seek detection of the real monitor are not reproduced).
package com.npaw.youbora.lib6.adapter;

public class PlayheadMonitor {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_BUFFER = 1;
    public static final int TYPE_SEEK = 2;

    private final PlayerAdapter<?> mAdapter;
    private final int mType;
    private final int mInterval;
    private double mLastPlayhead;

    public PlayheadMonitor(PlayerAdapter<?> adapter, int type, int interval) {
        mAdapter = adapter;
        mType = type;
        mInterval = interval;
    }

    public double getLastPlayhead() {
        return mLastPlayhead;
    }

    public void setLastPlayhead(double lastPlayhead) {
        mLastPlayhead = lastPlayhead;
    }

    public int getType() {
        return mType;
    }

    public int getInterval() {
        return mInterval;
    }
}
