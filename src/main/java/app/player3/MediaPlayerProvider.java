/*
 * Hands out the current media player and manages listeners for its ready and released events.
 */
package app.player3;

import fr.m6.m6replay.media.MediaPlayer;

public interface MediaPlayerProvider {
    MediaPlayer getPlayer();

    void addListener(MediaPlayerListener listener);

    void removeListener(MediaPlayerListener listener);
}
