/*
 * Notifies a listener when a media player becomes ready and when it is released.
 */
package app.player3;

import fr.m6.m6replay.media.MediaPlayer;

public interface MediaPlayerListener {
    void onPlayerReady(MediaPlayer player);

    void onPlayerReleased(MediaPlayer player);
}
