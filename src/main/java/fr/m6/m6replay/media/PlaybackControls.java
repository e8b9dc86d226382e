/*
 * Contract for pausing, and for setting and querying a muted flag.
 */
package fr.m6.m6replay.media;

public interface PlaybackControls {
    void pause();

    void setMuted(boolean muted);

    boolean isMuted();

    interface MutedListener {
        void onMutedChanged(boolean muted);
    }
}
