/*
 * DRM details carried as a DrmConfig taken from the layout model.
 */
package fr.m6.m6replay.media.model

import fr.m6.m6replay.feature.layout.model.player.DrmConfig

data class LayoutDrmMetaData(val drmConfig: DrmConfig) : DrmMetaData()
