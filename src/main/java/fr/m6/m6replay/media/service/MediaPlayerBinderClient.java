/*
 * Gives access to a bound MediaPlayer and lets callers register listeners that are told when it
 * connects.
 */
package fr.m6.m6replay.media.service;

import fr.m6.m6replay.media.MediaPlayer;

public interface MediaPlayerBinderClient {
    MediaPlayer getMediaPlayer();
    void addListener(MediaPlayerBinderListener listener);
    void removeListener(MediaPlayerBinderListener listener);
}
