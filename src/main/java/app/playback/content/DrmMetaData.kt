package app.playback.content

/**
 * What the licence request needs to fetch an upfront token for the content being played.
 * Sealed, so a when over DRM metadata kinds needs no else branch.
 */
sealed class DrmMetaData
