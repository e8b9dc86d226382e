/*
 * Narrows the generic track state plugin to audio tracks, adding nothing further.
 */
package fr.m6.m6replay.media.player.plugin.audio

import fr.m6.m6replay.media.player.plugin.track.TrackStatePlugin

interface AudioTracksStatePlugin : TrackStatePlugin<AudioTrack>
