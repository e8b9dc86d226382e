/*
 * DRM metadata variant identified by a clip id string.
 */
package app.playback.content

data class ReplayDrmMetaData(val clipId: String) : DrmMetaData()
