/*
 * Describes what a player reports: its Status, source stream, timeline positions, speed, volume
 * and last Error. Listeners come in two base kinds, status and position. The named adapters
 * OnStateChangedListener and OnTickListener forward the base callback to their own method through
 * default methods, so the add/remove pairs at the bottom only delegate to the base ones. A failure
 * is reported by switching to Status.ERROR, with the matching Error read back through getError.
 */
package fr.m6.m6replay.media.player;

public interface PlayerState {
    /**
     * Receives each new Status with the player that produced it, so one listener can serve several
     * players.
     */
    interface StatusListener {
        void onStatusChanged(PlayerState state, Status s);
    }

    /**
     * Receives the current position with the player it was read from.
     */
    interface PositionListener {
        void onPositionChanged(PlayerState state, long position);
    }

    /**
     * StatusListener under the name that the controls, queue items and reporters implement, so a
     * player that notifies its StatusListeners notifies these too.
     */
    interface OnStateChangedListener extends StatusListener {
        void onStateChanged(PlayerState playerState, Status status);

        /**
         * Defaults to doing nothing, so implementers override it only when they need volume
         * changes.
         */
        default void onVolumeChanged(PlayerState playerState, float volume) {
        }

        @Override
        default void onStatusChanged(PlayerState state, Status s) {
            // Forwards the base callback unchanged, so implementers write only onStateChanged.
            onStateChanged(state, s);
        }
    }

    /**
     * PositionListener under the name that the controls, queue items and reporters implement.
     */
    interface OnTickListener extends PositionListener {
        void onTick(PlayerState playerState, long position);

        @Override
        default void onPositionChanged(PlayerState state, long position) {
            // Forwards the base callback unchanged, so implementers write only onTick.
            onTick(state, position);
        }
    }

    /**
     * Why the player went to Status.ERROR; read through getError once ERROR is reported.
     */
    final class Error {
        /**
         * Category of the failure; the message carries the detail.
         */
        public enum Type {
            ERROR_GENERIC,
            ERROR_DRM_CRYPTO,
            ERROR_DRM_SESSION,
            ERROR_ACCESS,
            ERROR_NETWORK,
            ERROR_TIMEOUT,
            ERROR_DECODER_INITIALIZATION,
        }

        private final Type type;

        private final String message;

        /**
         * Both values are stored as given, and neither is checked for null.
         */
        public Error(Type type, String message) {
            this.type = type;
            this.message = message;
        }

        public Type getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Lifecycle values passed to StatusListener; a player with a repeat guard, like
     * AbstractPlayer, reports each value only when it differs from the previous one.
     */
    enum Status {
        STOPPED,
        PREPARING,
        PREPARED,
        READY,
        BUFFERING_START,
        BUFFERING_END,
        SEEK_START,
        SEEK_END,
        PLAYING,
        PAUSED,
        COMPLETED,
        ERROR,
    }

    /**
     * Immutable description of the stream being played: its URL, MIME type and whether it is
     * encrypted.
     */
    final class StreamInfo {
        public final String url;

        public final String mimeType;

        public final boolean encrypted;

        /**
         * Shorthand for a stream that is not encrypted; encrypted is always false here.
         */
        public StreamInfo(String url, String mimeType) {
            this.url = url;
            this.mimeType = mimeType;
            encrypted = false;
        }

        public StreamInfo(String url, String mimeType, boolean encrypted) {
            this.url = url;
            this.mimeType = mimeType;
            this.encrypted = encrypted;
        }
    }

    /**
     * A span of the player timeline in ms, from mBegin to mEnd (the seekable or the buffered part).
     */
    final class TimeRange {
        public final long mBegin;

        public final long mEnd;

        public TimeRange(long begin, long end) {
            mBegin = begin;
            mEnd = end;
        }
    }

    /**
     * Marker for plugins that getPlugin can return; it shares its base with ControlsPlugin, so one
     * lookup serves both.
     */
    interface PlayerPlugin extends Player.PluginMarker {
    }

    Status getStatus();

    StreamInfo getSource();

    long getDuration();

    long getCurrentPosition();

    long getSeekPosition();

    float getSpeed();

    long getBufferedDuration();

    long getBufferedPosition();

    float getVolume();

    long getLivePosition();

    <T extends PlayerPlugin> T getPlugin(Class<T> pluginClass);

    void addStatusListener(StatusListener listener);

    void addPositionListener(PositionListener listener);

    void removeStatusListener(StatusListener listener);

    void removePositionListener(PositionListener listener);

    /**
     * The last error, or null; AbstractPlayer sets it before reporting Status.ERROR.
     */
    Error getError();

    /**
     * Registers as a plain StatusListener, so removing it through either method removes the same
     * entry.
     */
    default void addOnStateChangedListener(OnStateChangedListener listener) {
        addStatusListener(listener);
    }

    default void removeOnStateChangedListener(OnStateChangedListener listener) {
        removeStatusListener(listener);
    }

    /**
     * Registers as a plain PositionListener, so it receives the same ticks as any other position
     * listener.
     */
    default void addOnTickListener(OnTickListener listener) {
        addPositionListener(listener);
    }

    default void removeOnTickListener(OnTickListener listener) {
        removePositionListener(listener);
    }
}
