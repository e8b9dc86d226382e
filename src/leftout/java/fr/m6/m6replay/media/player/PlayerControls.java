/*
 * Declares the commands a player accepts: its view, the resource to play, transport and speed,
 * teardown and the ad plugin lookup.
 */
package fr.m6.m6replay.media.player;

import android.view.View;

public interface PlayerControls<ResourceType extends Resource> {
    /**
     * Marker for plugins that findPlugin can return through getAdPlugin.
     */
    interface ControlsPlugin extends Player.PluginMarker {
    }

    View getView();

    void setResource(ResourceType resource);

    ResourceType getResource();

    void play();

    void stop();

    void pause();

    void seekTo(long position);

    void setSpeed(float speed);

    void reset();

    void dispose();

    void release();

    ControlsPlugin getAdPlugin();
}
