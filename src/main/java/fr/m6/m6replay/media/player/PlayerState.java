package fr.m6.m6replay.media.player;

public interface PlayerState {
    interface StatusListener {
        void onStatusChanged(PlayerState state, Status s);
    }

    interface PositionListener {
        void onPositionChanged(PlayerState state, long position);
    }

    /**
     * Statuses sent to StatusListener. AbstractPlayer keeps sending position updates only in
     * PLAYING and PAUSED, and stops them in every other status.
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

    final class StreamInfo {
        public final String url;

        public final String mimeType;

        public final boolean encrypted;

        /**
         * This two-argument form always marks the stream as not encrypted.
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
     * Plugins returned by getPlugin must implement this marker, because findPlugin matches them by
     * class.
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
}
