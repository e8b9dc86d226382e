/*
 * Combines controls with state; plugins are looked up by marker class.
 */
package fr.m6.m6replay.media.player

interface Player<ResourceType : Resource> : PlayerControls<ResourceType>, PlayerState {
    interface PluginMarker

    fun <T : PluginMarker> findPlugin(tClass: Class<T>): T?
}
