/*
 * Declares a tagger that receives streaming playback events, together with the types used to set
 * it up: a holder of free-form level, genre and provider strings, a callback that supplies the
 * playback position, the streaming kinds, a sending mode and the events themselves. StreamingEvent
 * encodes the allowed transitions: PLAY may go to PAUSE or STOP, PAUSE to PLAY or STOP, and STOP
 * only back to PLAY. STOP is the only event that bypasses throttling and renews the session.
 */
package fr.evdevio.estat.library;

public interface EstatStreamingTagger extends Tagger{
    void notifyEvent(StreamingEvent event);

    class StreamingConfig {
        public String mLevel1;

        public String mLevel2;

        public String mLevel3;

        public String mLevel4;

        public String mLevel5;

        public String mMediaGenre;

        public String mMediaProvider;
    }

    interface PositionCallback {
        int getPosition();
    }

    /**
     * Only REPLAY answers true to shouldReportPositions; LIVE and LIVE_TIME_SHIFTING both answer
     * false.
     */
    enum StreamingType {
        REPLAY {
            @Override
            public boolean shouldReportPositions() {
                return true;
            }
        },

        LIVE_TIME_SHIFTING {
            @Override
            public boolean shouldReportPositions() {
                return false;
            }
        },

        LIVE {
            @Override
            public boolean shouldReportPositions() {
                return false;
            }
        };

        public abstract boolean shouldReportPositions();
    }

    enum SendingMode {
        FULL,
        COMPACT,
    }

    enum StreamingEvent {
        PLAY(5) {
            @Override
            public boolean isNextEventValid(StreamingEvent next) {
                return next == PAUSE || next == STOP;
            }
        },

        PAUSE(7) {
            @Override
            public boolean isNextEventValid(StreamingEvent next) {
                return next == PLAY || next == STOP;
            }
        },

        STOP(12) {
            @Override
            public boolean isNextEventValid(StreamingEvent next) {
                return next == PLAY;
            }

            @Override
            public boolean shouldBypassThrottling() {
                return true;
            }

            @Override
            public boolean shouldRenewSession() {
                return true;
            }
        };

        /**
         * @return {@code true} if the next event is valid
         */
        public abstract boolean isNextEventValid(StreamingEvent next);

        /**
         * Numeric code of each event, set once by the constructor: PLAY is 5, PAUSE is 7 and STOP
         * is 12.
         */
        public int mCode;

        StreamingEvent(int code) {
            mCode = code;
        }

        /**
         * Linear scan over values() comparing mCode; any code other than 5, 7 or 12 returns null,
         * so callers must handle a null result.
         */
        public static StreamingEvent fromCode(int code) {
            StreamingEvent[] items = values();

            for (StreamingEvent item : items) {
                if (item.mCode == code) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Default answer for PLAY and PAUSE; only STOP overrides this method and
         * shouldRenewSession to return true.
         */
        public boolean shouldBypassThrottling() {
            return false;
        }

        public boolean shouldRenewSession() {
            return false;
        }
    }
}
