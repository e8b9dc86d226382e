package fr.m6.m6replay.media.player.plugin.track

import fr.m6.m6replay.media.player.plugin.audio.AudioTrack
import fr.m6.m6replay.media.player.plugin.audio.AudioTracksPlugin

/**
 * Provides a general implementation of the [AudioTracksPlugin] when none is available.
 */
class UnsupportedAudioTracksPlugin : UnsupportedTrackPlugin<AudioTrack>(), AudioTracksPlugin
