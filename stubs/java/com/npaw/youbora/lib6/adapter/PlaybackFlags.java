// Stand-in for the Youbora (NPAW) lib6 PlaybackFlags: where a view is in its start/join/pause/buffer cycle.
package com.npaw.youbora.lib6.adapter;

public class PlaybackFlags {
    private boolean mStarted;
    private boolean mJoined;
    private boolean mPaused;
    private boolean mBuffering;

    public boolean isStarted() {
        return mStarted;
    }

    public void setStarted(boolean started) {
        mStarted = started;
    }

    public boolean isJoined() {
        return mJoined;
    }

    public void setJoined(boolean joined) {
        mJoined = joined;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
    }

    public boolean isBuffering() {
        return mBuffering;
    }

    public void setBuffering(boolean buffering) {
        mBuffering = buffering;
    }

    /**
     * Only four flags exist here to clear; the library's PlaybackFlags also tracks seeking and
     * other states that this stub lacks.
     */
    public void reset() {
        mStarted = false;
        mJoined = false;
        mPaused = false;
        mBuffering = false;
    }
}
