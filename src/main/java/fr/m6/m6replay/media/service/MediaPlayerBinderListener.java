/*
 * Callback that receives the MediaPlayer once the connection to it is established.
 */
package fr.m6.m6replay.media.service;

import fr.m6.m6replay.media.MediaPlayer;

public interface MediaPlayerBinderListener {
    void onMediaPlayerConnected(MediaPlayer mediaPlayer);
}
