/*
 * Commands a player takes for a typed resource, together with its view and an optional ad plugin.
 */
package fr.m6.m6replay.media.player

import android.view.View

interface PlayerControls<ResourceType : Resource> {
    /**
     * Controls-side plugins, which Player.findPlugin can look up by class.
     */
    interface ControlsPlugin : Player.PluginMarker

    val view: View

    fun setResource(resource: ResourceType)

    val resource: ResourceType?

    fun play()

    fun stop()

    fun pause()

    fun seekTo(position: Long)

    fun setSpeed(speed: Float)

    /**
     * From 0 (mute) to 1 (no gain).
     */
    fun setVolume(volume: Float)

    fun reset()

    fun dispose()

    fun release()

    val adPlugin: ControlsPlugin?
}
