/*
 * Declares a controls plugin that can set the player's aspect ratio mode to zoom or fit.
 */
package fr.m6.m6replay.media.player.plugin.aspectratiomode

import fr.m6.m6replay.media.player.PlayerControls

interface AspectRatioControlPlugin : PlayerControls.ControlsPlugin {
    enum class AspectRatioMode {
        ZOOM,
        FIT
    }

    fun setAspectRatioMode(mode: AspectRatioMode)
}
