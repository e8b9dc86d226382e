/*
 * Interface for a named renderer that reports capabilities and handles a Format; both of those
 * calls may throw ExoPlaybackException.
 */
package app.callback4;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface TrackRenderer {
    String getName();

    int getCapabilities() throws ExoPlaybackException;

    int handleFormat(com.google.android.exoplayer2.Format format) throws ExoPlaybackException;
}
