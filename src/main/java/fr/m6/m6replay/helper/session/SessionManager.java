/*
 * Runs a session's network work on a background HandlerThread. The first call to start creates the
 * thread and handler, makes a session if needed and queues a fetch of its id. Messages with what 0
 * fetch a session's id; messages with what 1 send a Report, fetching the id first if it is
 * missing, tag responses that are absent or not 2xx, and post a listener callback to the main
 * thread when streaming is not allowed. Subclasses supply new sessions and reports through
 * createEmptySession and createReport.
 */
package fr.m6.m6replay.helper.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit;
import fr.m6.m6replay.provider.DataProvider$Response;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class SessionManager<S extends Session, R extends Report<S>> {
    /**
     * TimeUnit turns 5 seconds into 5000 milliseconds.
     */
    public static final long DELAY_TOLERANCE = TimeUnit.SECONDS.toMillis(5);

    /**
     * Callbacks are posted to the main looper through mMainHandler; the listener is checked when
     * the runnable runs, so one cleared before then receives nothing.
     */
    public interface SessionListener {
        void onConcurrentStreamsLimitReached();
        void onGenericError();
    }

    public final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until start runs, and also serves as the started flag: start does nothing once it is
     * set.
     */
    public volatile Handler mHandler;

    public final AtomicInteger mSequence = new AtomicInteger(-1);
    public final AtomicLong mLastTc = new AtomicLong(-1);
    public final AtomicLong mTcReference = new AtomicLong(0);

    public S mSession;
    public SessionListener mSessionListener;

    public SessionManager(S session) {
        mSession = session;
    }

    public final void createSessionIfNeeded() {
        // A new session is made when there is none, or when the current one has an id but reports
        // itself invalid, such as a live session whose program has ended; a session still lacking
        // an id is kept as it is.
        boolean mustCreate = mSession == null || (mSession.mSessionId != null && !mSession.isValid());
        if (mustCreate) {
            mSession = createEmptySession();
        }
    }

    public void start() {
        // Only the first call creates the thread and handler; later calls return immediately.
        if (mHandler == null) {
            final HandlerThread thread = new HandlerThread(getClass().getSimpleName(), Process.THREAD_PRIORITY_LESS_FAVORABLE);
            thread.start();
            final Handler.Callback callback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // fetch
                            final S session = (S) msg.obj;
                            // Sessions that already have an id are skipped, so a repeated fetch
                            // message does nothing.
                            if (session != null && session.mSessionId == null) {
                                session.fetch();
                            }
                            return true;
                        case 1:
                            final R report = (R) msg.obj;
                            if (report != null) {
                                if (report.mSession.mSessionId == null) {
                                    // The session may not have been fetched yet, retry before reporting
                                    report.mSession.fetch();
                                }
                                DataProvider$Response<ConcurrentStreamLimit> data = report.reportSession();
                                // Only HTTP 2xx counts as success: 204 passes, while 302, 500 or a
                                // null response (reported as -1) are tagged.
                                boolean noServerError = data != null && data.code >= 200 && data.code < 300;
                                if (!noServerError) {
                                    TaggingPlanSet.INSTANCE.reportSessionCheckError(data != null ? data.code : -1);
                                }
                                // A missing body falls back to a default ConcurrentStreamLimit, so
                                // the outcome then depends on that class's default isAllowed
                                // value.
                                final ConcurrentStreamLimit concurrentStreamLimit = data != null && data.data != null ? data.data : new ConcurrentStreamLimit();
                                if (!concurrentStreamLimit.isAllowed) {
                                    // Only this exact error code maps to the stream-limit
                                    // callback; any other disallowed result, including a null
                                    // error code, goes to onGenericError.
                                    if ("NUMBER_OF_ALLOWED_CONCURRENT_STREAMS_EXCEEDED".equals(concurrentStreamLimit.errorCode)) {
                                        mMainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mSessionListener != null) {
                                                    mSessionListener.onConcurrentStreamsLimitReached();
                                                }
                                            }
                                        });
                                    } else {
                                        mMainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mSessionListener != null) {
                                                    mSessionListener.onGenericError();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                            return true;
                        default:
                            break;
                    }

                    // Other message codes are left unhandled.
                    return false;
                }
            };

            // The handler must exist before the fetch is queued, since the message targets it.
            mHandler = new Handler(thread.getLooper(), callback);

            // Fetch session
            createSessionIfNeeded();
            // Queues a fetch only for a session without an id; the fetch itself runs later on the
            // worker thread.
            if (mSession != null && mSession.mSessionId == null) {
                Message.obtain(mHandler, 0, mSession).sendToTarget();
            }
        }
    }

    public abstract S createEmptySession();

    public abstract R createReport(S session, int sequence, long tc, long tcRelative, long bitrate, long bufferSize);

}
