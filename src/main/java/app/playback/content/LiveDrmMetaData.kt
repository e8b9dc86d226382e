/*
 * DRM metadata variant identified by a channel code string.
 */
package app.playback.content

data class LiveDrmMetaData(val channelCode: String) : DrmMetaData()
