/*
 * Combines the control and state contracts and adds lookup of attached plugins by their type.
 */
package fr.m6.m6replay.media.player;

public interface Player<ResourceType extends Resource> extends PlayerControls<ResourceType>, PlayerState {
    interface PluginMarker {
    }

    <T extends PluginMarker> T findPlugin(Class<T> tClass);
}
