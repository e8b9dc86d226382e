package subtitle

import media.tracks.TrackSelection

/**
 * A group of subtitle tracks.
 */
internal interface SubtitleTrackGroup : TrackSelection<SubtitleTrack>
