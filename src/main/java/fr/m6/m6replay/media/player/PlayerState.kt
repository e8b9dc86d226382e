package fr.m6.m6replay.media.player

interface PlayerState {
    fun interface StatusListener {
        fun onStatusChanged(state: PlayerState, s: Status)
    }

    fun interface PositionListener {
        fun onPositionChanged(state: PlayerState, position: Long)
    }

    /**
     * StatusListener under the name that the controls, queue items and reporters implement, so a
     * player that notifies its StatusListeners notifies these too.
     */
    interface OnStateChangedListener : StatusListener {
        fun onStateChanged(playerState: PlayerState, status: Status)

        fun onVolumeChanged(playerState: PlayerState, volume: Float) {
        }

        override fun onStatusChanged(state: PlayerState, status: Status) {
            onStateChanged(state, status)
        }
    }

    /**
     * PositionListener under the name that the controls, queue items and reporters implement.
     */
    interface OnTickListener : PositionListener {
        fun onTick(playerState: PlayerState, position: Long)

        override fun onPositionChanged(state: PlayerState, position: Long) {
            onTick(state, position)
        }
    }

    /**
     * Why the player went to Status.ERROR; read through getError once ERROR is reported.
     */
    class Error(val type: Type, val message: String?) {
        enum class Type {
            ERROR_GENERIC,
            ERROR_DRM_CRYPTO,
            ERROR_DRM_SESSION,
            ERROR_ACCESS,
            ERROR_NETWORK,
            ERROR_TIMEOUT,
            ERROR_DECODER_INITIALIZATION,
        }
    }

    /**
     * Statuses sent to StatusListener. AbstractPlayer keeps sending position updates only in
     * PLAYING and PAUSED, and stops them in every other status.
     */
    enum class Status {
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

    class StreamInfo(
        @JvmField val url: String?,
        @JvmField val mimeType: String?,
        @JvmField val encrypted: Boolean,
    ) {
        /**
         * This two-argument form always marks the stream as not encrypted.
         */
        constructor(url: String?, mimeType: String?) : this(url, mimeType, false)
    }

    /**
     * A span of the player timeline in ms, from mBegin to mEnd (the seekable or the buffered part).
     */
    class TimeRange(@JvmField val mBegin: Long, @JvmField val mEnd: Long)

    /**
     * Plugins returned by getPlugin must implement this marker, because findPlugin matches them by
     * class.
     */
    interface PlayerPlugin : Player.PluginMarker

    val status: Status

    val source: StreamInfo?

    val duration: Long

    val currentPosition: Long

    val seekPosition: Long

    val speed: Float

    val bufferedDuration: Long

    val bufferedPosition: Long

    val volume: Float

    val livePosition: Long

    /**
     * The part of the timeline that can be sought, in the timebase of currentPosition. Players
     * that know no better report the whole duration.
     */
    val seekRange: TimeRange
        get() = TimeRange(0, duration)

    /**
     * The buffered part of the timeline, from the start up to bufferedPosition unless the player
     * knows better.
     */
    val bufferedRange: TimeRange
        get() = TimeRange(0, bufferedPosition)

    /**
     * Where playback starts and where "back to live" seeks, in the timebase of currentPosition;
     * the start of the timeline unless the player knows better.
     */
    val defaultPosition: Long
        get() = 0

    /** The bitrate of the current video format; 0 unless the player knows it. */
    val bitrate: Long
        get() = 0

    fun <T : PlayerPlugin> getPlugin(pluginClass: Class<T>): T?

    fun addStatusListener(listener: StatusListener?)

    fun addPositionListener(listener: PositionListener?)

    fun removeStatusListener(listener: StatusListener?)

    fun removePositionListener(listener: PositionListener?)

    /**
     * The last error, or null; AbstractPlayer sets it before reporting Status.ERROR.
     */
    val error: Error?

    fun addOnStateChangedListener(listener: OnStateChangedListener?) {
        addStatusListener(listener)
    }

    fun removeOnStateChangedListener(listener: OnStateChangedListener?) {
        removeStatusListener(listener)
    }

    fun addOnTickListener(listener: OnTickListener?) {
        addPositionListener(listener)
    }

    fun removeOnTickListener(listener: OnTickListener?) {
        removePositionListener(listener)
    }
}
