/*
 * DRM details for live playback, keyed by the channel code.
 */
package fr.m6.m6replay.media.model

data class LiveDrmMetaData(val channelCode: String) : DrmMetaData()
