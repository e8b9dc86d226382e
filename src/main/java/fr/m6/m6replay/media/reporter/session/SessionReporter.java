/*
 * Turns player events into playback position reports for a SessionManager. State changes and
 * periodic ticks both go through report, which works out positions relative to a reference
 * timecode and posts Report messages to the manager's worker handler. The reporter reads and
 * writes the manager's atomic fields (mLastTc, mTcReference, mSequence) and its handlers directly.
 * Once cleanup has cleared the manager, every callback stops sending.
 */
package fr.m6.m6replay.media.reporter.session;

import android.os.Handler;
import android.os.Message;

import fr.m6.m6replay.helper.session.Report;
import fr.m6.m6replay.helper.session.SessionManager;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.reporter.AbstractReporter;

import java.util.concurrent.TimeUnit;

/**
 * A {@link fr.m6.m6replay.media.reporter.Reporter} which sends playback position reports
 * to the {@link SessionManager}.
 */
public class SessionReporter extends AbstractReporter {

    public SessionManager mSessionManager;
    /**
     * Last status handled, used to skip repeats of the same status and anything that follows a
     * seek start.
     */
    public PlayerState.Status mLastReportedStatus;
    /**
     * Reporting period in milliseconds; 0 means not yet computed, so getDelay reads the config on
     * its next call.
     */
    public long mDelay;
    /**
     * Set when PLAYING is reported; seek starts are reported only once this is true.
     */
    public boolean mHasPlayed;

    public SessionReporter(SessionManager sessionManager) {
        super(true, true);
        mSessionManager = sessionManager;
    }

    public final long getDelay() {
        // The config value is floored at 30 seconds: a value of 10 gives 30000 ms, and a value of
        // 60 gives 60000 ms.
        if (mDelay == 0) {
            mDelay = TimeUnit.SECONDS.toMillis(Math.max(
                    MediaTrackExtKt.sConfig.tryInt("resumePlayTcStoringPeriod"),
                    30));
        }
        return mDelay;
    }

    @Override
    public void cleanup() {
        super.cleanup();

        if (mSessionManager != null) {
            // Stop the session manager's worker looper and drop pending main thread messages
            Handler handler = mSessionManager.mHandler;
            if (handler != null) {
                // quitSafely lets messages that are already due, such as queued reports, be
                // handled before the worker looper stops.
                handler.getLooper().quitSafely();
                mSessionManager.mHandler = null;
            }
            mSessionManager.mMainHandler.removeCallbacksAndMessages(null);
            mSessionManager = null;
            mLastReportedStatus = null;
            // Clearing the delay makes getDelay read the config again if this reporter is reused.
            mDelay = 0;
            mHasPlayed = false;
        }
    }

    @Override
    public void onStateChanged(PlayerState state, PlayerState.Status status) {
        if (mSessionManager != null) {
            // Statuses are matched by their declaration order in PlayerState.Status
            switch (status.ordinal()) {
                case 0: {
                    mHasPlayed = false;
                    mLastReportedStatus = status;
                    break;
                }

                case 7: {
                    // Marks the last timecode as -1, so onTick next reports once the position
                    // passes delay - 1 ms, for example 29999 ms with a 30 s delay.
                    mSessionManager.mLastTc.set(-1L);
                    mLastReportedStatus = status;
                    break;
                }

                case 6:
                case 8:
                case 9:
                case 10: {
                    // Do not resend the same status, nor anything right after a seek start
                    if (mLastReportedStatus != status && mLastReportedStatus != PlayerState.Status.SEEK_START) {
                        // Only report a seek start once playback has started
                        if (status != PlayerState.Status.SEEK_START || mHasPlayed) {
                            report(state, state.getCurrentPosition(), getDelay());
                        }
                        // Stored even when a seek start was not reported. Once SEEK_START is
                        // stored, every status in this group is skipped until case 0 or case 7
                        // overwrites it.
                        mLastReportedStatus = status;
                        if (status == PlayerState.Status.PLAYING) {
                            mHasPlayed = true;
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    @Override
    public void onTick(PlayerState state, long currentPosition) {
        long delay = getDelay();
        // A tick reports only when the position is more than one delay past the last reported
        // timecode: with the last at 60000 and a delay of 30000, the first tick above 90000
        // reports.
        if (mSessionManager != null && mSessionManager.mLastTc.get() + delay < currentPosition) {
            report(state, currentPosition, delay);
        }
    }

    public final void report(PlayerState state, long tc, long delay) {
        if (mSessionManager != null) {
            long bitrate = state.getBitrate();
            PlayerState.TimeRange bufferedRange = state.getBufferedRange();
            // A reversed buffered range is clamped to a length of 0.
            long bufferLength = Math.max(bufferedRange.mEnd - bufferedRange.mBegin, 0);

            // Create the session if there's no one yet
            mSessionManager.createSessionIfNeeded();

            if (tc - mSessionManager.mTcReference.get() < 0) {
                // Reset the TC reference when the position went before it
                mSessionManager.mTcReference.set(tc);
            }

            // Compute times relative to the reference and store the last known TC value
            long tcReference = mSessionManager.mTcReference.get();
            // getAndSet stores the new timecode and returns the previous one. With reference 0,
            // last 60000 and tc 90000, the delta is 30000 and a single report is sent.
            long lastTime = mSessionManager.mLastTc.getAndSet(tc) - tcReference;
            long currentTime = tc - tcReference;
            long lastDelta = currentTime - lastTime;

            // Check timeline inconsistency
            if ((lastDelta < 0) || lastDelta > delay + SessionManager.DELAY_TOLERANCE) {
                // Send a cache report
                Report cacheReport = mSessionManager.createReport(mSessionManager.mSession,
                        mSessionManager.mSequence.incrementAndGet(), lastTime, 0, bitrate, bufferLength);
                // A jump is reported as two messages. If tc is 200000 after a last of 60000, a
                // cache report at 60000 is sent first, then the current report with delta 0. The
                // sequence number increments for each message, so the cache report keeps the lower
                // number.
                Message.obtain(mSessionManager.mHandler, 1, cacheReport).sendToTarget();
                lastDelta = 0;
            }

            Report report = mSessionManager.createReport(mSessionManager.mSession,
                    mSessionManager.mSequence.incrementAndGet(), currentTime, lastDelta, bitrate, bufferLength);
            Message.obtain(mSessionManager.mHandler, 1, report).sendToTarget();
        }
    }
}
