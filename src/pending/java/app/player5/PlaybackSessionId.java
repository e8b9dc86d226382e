/*
 * Wraps an Android LogSessionId in a holder, so the platform class is only referenced when a
 * holder is created. NONE is built in the static initializer: below API 31 it has a null holder,
 * and from 31 on it holds LogSessionId.LOG_SESSION_ID_NONE.
 */
package app.player5;

import android.media.metrics.LogSessionId;

import mediautil.Assertions;
import mediautil.Util;

import java.util.Objects;

/** Player telemetry events' session ID. */
public final class PlaybackSessionId {
    /** An undefined session ID. */
    public static final PlaybackSessionId NONE;

    public final PlaybackSessionId.LogSessionIdHolder holder;

    static {
        NONE = Util.sdkInt < 31 ? new PlaybackSessionId() : new PlaybackSessionId(PlaybackSessionId.LogSessionIdHolder.NONE);
    }
    public PlaybackSessionId(PlaybackSessionId.LogSessionIdHolder holder) {
        this.holder = holder;
    }
    public PlaybackSessionId() {
        this((PlaybackSessionId.LogSessionIdHolder) null);
        // The holder-less form is only allowed below API 31, and this check throws on later
        // versions after the holder has been set.
        Assertions.checkState(Util.sdkInt < 31);
    }
    public final LogSessionId getLogSessionId() {
        PlaybackSessionId.LogSessionIdHolder holder = this.holder;
        // Throws NullPointerException for an instance without a holder, such as NONE below API 31.
        Objects.requireNonNull(holder);
        return holder.logSessionId;
    }

    public static final class LogSessionIdHolder {
        public static final PlaybackSessionId.LogSessionIdHolder NONE;

        static {
            LogSessionId LOG_SESSION_ID_NONE = LogSessionId.LOG_SESSION_ID_NONE;
            NONE = new PlaybackSessionId.LogSessionIdHolder(LOG_SESSION_ID_NONE);
        }

        public LogSessionIdHolder(LogSessionId logSessionId) {
            this.logSessionId = logSessionId;
        }
        public final LogSessionId logSessionId;
    }
}
