/*
 * DRM metadata variant that carries a DrmConfig.
 */
package app.playback.content

import com.obnomex.component.layout.model.player.DrmConfig

data class LayoutDrmMetaData(val drmConfig: DrmConfig) : DrmMetaData()
