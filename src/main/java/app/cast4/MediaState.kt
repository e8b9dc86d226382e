package app.cast4

/**
 * What the cast share button of these controllers has to share: nothing yet ([Idle]) or the media
 * being loaded ([LoadingMedia]).
 */
sealed class MediaState
