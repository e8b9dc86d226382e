/*
 * DRM details for replay playback, keyed by the clip identifier.
 */
package fr.m6.m6replay.media.model

data class ReplayDrmMetaData(val clipId: String) : DrmMetaData()
