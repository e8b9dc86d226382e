/*
 * Marks a TrackSelection whose items are AudioTrack values, adding nothing else.
 */
package player.audiotrack

import media.tracks.TrackSelection

interface AudioTrackSource : TrackSelection<AudioTrack>
