package subtitle

import media.tracks.TrackSelection

/**
 * A group of subtitle tracks.
 */
interface SubtitleTrackGroup : TrackSelection<SubtitleTrack>
