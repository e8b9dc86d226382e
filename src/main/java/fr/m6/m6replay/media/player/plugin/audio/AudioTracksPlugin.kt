/*
 * Combines audio track control and audio track state into one plugin type.
 */
package fr.m6.m6replay.media.player.plugin.audio

import fr.m6.m6replay.media.player.plugin.track.TrackControlPlugin

interface AudioTracksPlugin : TrackControlPlugin<AudioTrack>,
    AudioTracksStatePlugin
