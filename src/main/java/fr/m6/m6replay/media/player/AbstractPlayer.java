/*
 * Holds the state shared by concrete players: the resource and source, speed, Status, last Error,
 * a plugin list, and the status and position listener lists. Subclasses report transitions through
 * setStatus, which notifies status listeners, starts or stops the position tick and updates
 * keep-screen-on on getView(). Position listeners are fed by a handler message that reschedules
 * itself each second while there are listeners and the status is PLAYING or PAUSED. Speed and
 * volume changes go to the abstract applySpeed and updateVolume.
 */
package fr.m6.m6replay.media.player;

import android.os.Handler;
import android.os.Message;

import app.player.plugin.PluginAttachable;
import app.player.timeout.PlaybackTimeoutMonitor;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractPlayer<ResourceType extends Resource> implements Player<ResourceType> {
    /**
     * Message id of the position tick; it is the only message this handler handles.
     */
    private static final int HANDLER_TRACK_POSITION = 1;

    public ResourceType resource;
    public StreamInfo source;

    public float speed = 1f;

    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_TRACK_POSITION) {
                // The position is read once per tick, so every listener gets the same value.
                long position = getCurrentPosition();
                for (PositionListener listener : positionListeners) {
                    listener.onPositionChanged(AbstractPlayer.this, position);
                }
                // Rescheduling here keeps one chain going about once a second until something
                // removes the message.
                handler.sendEmptyMessageDelayed(HANDLER_TRACK_POSITION, 1000);
                return true;
            }
            return false;
        }
    });

    /**
     * Searched in insertion order by findPlugin, so an earlier plugin wins when several match a
     * type.
     */
    public final ArrayList plugins = new ArrayList();

    /**
     * Copy-on-write lists iterate over a snapshot, so a listener can add or remove listeners
     * during a callback without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<PositionListener> positionListeners = new CopyOnWriteArrayList<>();

    public Status status = PlayerState.Status.STOPPED;

    /**
     * Set just before setStatus(ERROR), so listeners can read it when ERROR arrives.
     */
    public Error error;

    public final PlaybackTimeoutMonitor controller = new PlaybackTimeoutMonitor(AbstractPlayer.this, null);

    @Override
    public void reset() {
        // stop runs before the lists are cleared; after reset, every listener must be added again.
        stop();
        resource = null;

        // A null token removes every message and callback, including a pending tick.
        handler.removeCallbacksAndMessages(null);

        statusListeners.clear();
        positionListeners.clear();
    }

    @Override
    public final void addStatusListener(StatusListener listener) {
        // Duplicates are ignored, so a listener gets each status only once.
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    @Override
    public final void addPositionListener(PositionListener listener) {
        if (!positionListeners.contains(listener)) {
            positionListeners.add(listener);
            // Only the first listener starts the tick, and only while PLAYING; one added while
            // PAUSED waits for the next setStatus to PLAYING or PAUSED.
            if (positionListeners.size() == 1 && status == Status.PLAYING) {
                handler.sendEmptyMessage(HANDLER_TRACK_POSITION);
            }
        }
    }

    @Override
    public final void removePositionListener(PositionListener listener) {
        positionListeners.remove(listener);
        // With no listeners left the tick chain is cut, so no position is read in vain.
        if (positionListeners.size() == 0) {
            handler.removeMessages(HANDLER_TRACK_POSITION);
        }
    }

    @Override
    public final void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    /**
     * Hands the volume to the underlying player; a player that sets it itself overrides this.
     */
    @Override
    public void setVolume(float volume) {
        updateVolume(volume);
    }

    @Override
    public final void setSpeed(float speed) {
        // speed starts at 1f, so setSpeed(1f) on a fresh player never reaches applySpeed.
        if (this.speed != speed) {
            this.speed = speed;
            applySpeed(speed);
        }
    }

    @Override
    public final void dispose() {
        // Leaves listeners, status and resource in place; only the timeout and the tick are
        // stopped.
        controller.cancelTimeout();
        handler.removeMessages(HANDLER_TRACK_POSITION);
    }

    public final void setStatus(Status status) {
        // Repeating the current status sends no notification and leaves the tick untouched.
        if (status == this.status) {
            // Nothing to do, return
            return;
        }

        this.status = status;

        switch (status) {
            case PLAYING:
            case PAUSED: {
                // The hasMessages check keeps a single chain; going from PLAYING to PAUSED leaves
                // the running tick in place, so ticks continue while paused.
                if (positionListeners.size() > 0 && !handler.hasMessages(HANDLER_TRACK_POSITION)) {
                    handler.sendEmptyMessage(HANDLER_TRACK_POSITION);
                }
                break;
            }
            default: {
                // Any other status stops the tick.
                handler.removeMessages(HANDLER_TRACK_POSITION);
                break;
            }
        }

        // Listeners are notified before the keep-screen-on flag is updated. The screen is kept on
        // while playback runs or is on its way, not once it is paused, stopped, completed or failed.
        for (final StatusListener listener : statusListeners) {
            listener.onStatusChanged(this, status);
        }

        // Update screen wake-lock
        getView().setKeepScreenOn(status != Status.PAUSED && status != Status.STOPPED && status != Status.COMPLETED && status != Status.ERROR);
    }

    @Override
    public final StreamInfo getSource() {
        return source;
    }

    @Override
    public final ResourceType getResource() {
        return resource;
    }

    @Override
    public final float getSpeed() {
        return speed;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final Error getError() {
        return error;
    }

    public abstract String getTag();

    public abstract void applySpeed(float speed);

    public abstract void updateVolume(float volume);

    @Override
    public final <T extends PlayerPlugin> T getPlugin(Class<T> pluginClass) {
        return findPlugin(pluginClass);
    }

    @Override
    public final <T extends PluginMarker> T findPlugin(Class<T> tClass) {
        // Plugins are checked before the player itself, so an attached plugin shadows the player
        // when both match.
        T plugin = null;
        for (Object pluginObject : plugins) {
            if (tClass.isInstance(pluginObject)) {
                plugin = (T) pluginObject;
                break;
            }
        }
        // The player counts as its own plugin when it implements the requested type; otherwise the
        // result is null.
        if (plugin == null && tClass.isInstance(this)) {
            plugin = (T) this;
        }

        return plugin;
    }

    @Override
    public final ControlsPlugin getAdPlugin() {
        // Returns the first attached PluginAttachable, or the player if it is one, or null.
        return findPlugin(PluginAttachable.class);
    }
}
