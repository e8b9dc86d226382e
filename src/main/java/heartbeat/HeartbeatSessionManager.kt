package heartbeat

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import app.media.loader.MediaLoader
import fr.m6.m6replay.helper.session.SessionErrorType
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * One heartbeat session for one playback (heartbeat v2): start() opens it on a worker thread,
 * report() sends the position, and a refused view is handed to errorListener on the main thread.
 * Subclasses give the session's kind and the content fields of each call.
 */
abstract class HeartbeatSessionManager(
    private val platformCode: String,
    private val uid: String,
    private val uidType: String,
    private val serviceCode: String,
    private val contentUrl: String,
    private val heartbeatApi: HeartbeatApi,
) {
    var errorListener: MediaLoader.ErrorListener? = null

    /** Told on the worker thread of each view once sent, with its position and duration (ms). */
    var viewListener: ViewListener? = null

    /** The session's id: one given before start() (a session opened ahead) is used, none opened. */
    @Volatile
    var sessionId: String? = null
    private val sequence = AtomicInteger(0)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var thread: HandlerThread? = null
    @Volatile
    private var handler: Handler? = null

    /** "session" or "session_live". */
    abstract val sessionKind: String

    /** "view" or "view_live". */
    abstract val viewKind: String

    /** The content's fields, added to every call. */
    abstract fun putContent(payload: JSONObject)

    /**
     * A second call does nothing while the worker runs.
     */
    fun start() {
        if (handler == null) {
            val thread = HandlerThread(javaClass.simpleName, Process.THREAD_PRIORITY_BACKGROUND)
            thread.start()
            this.thread = thread
            handler = Handler(thread.looper).also { it.post { if (sessionId == null) openSession() } }
        }
    }

    /**
     * Sends a view at the given position (ms); a session that could not be opened yet is tried
     * again first.
     */
    fun report(position: Long, duration: Long) {
        handler?.post {
            if (sessionId == null) {
                openSession()
            }
            val payload = basePayload()
                .put("sessionId", sessionId)
                .put("tc", TimeUnit.MILLISECONDS.toSeconds(position))
                .put("position", TimeUnit.MILLISECONDS.toSeconds(position))
                .put("duration", TimeUnit.MILLISECONDS.toSeconds(duration))
                .put("sequenceNumber", sequence.incrementAndGet())
                .put("file", contentUrl)
            val limit = heartbeatApi.reportView(platformCode, viewKind, payload)
            viewListener?.onViewReported(position, duration)
            if (!limit.isAllowed) {
                val type = if (limit.errorCode == CONCURRENT_STREAMS_EXCEEDED) {
                    SessionErrorType.CONCURRENT_STREAMS_LIMIT
                } else {
                    SessionErrorType.SESSION_NOT_ALLOWED
                }
                // The listener is read when the runnable runs, so a refusal after stop() gets nothing.
                mainHandler.post { if (handler != null) errorListener?.onError(type) }
            }
        }
    }

    /**
     * Ends the worker; views already queued are still sent (the last position), their refusals dropped.
     */
    fun stop() {
        handler = null
        thread?.quitSafely()
        thread = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun openSession() {
        sessionId = heartbeatApi.openSession(platformCode, sessionKind, basePayload())
    }

    private fun basePayload(): JSONObject = JSONObject()
        .put("uid", uid)
        .put("uidType", uidType)
        .put("platformCode", platformCode)
        .put("serviceCode", serviceCode)
        .also { putContent(it) }

    /** Hears of the views sent, after the backend has them. */
    fun interface ViewListener {
        fun onViewReported(position: Long, duration: Long)
    }

    companion object {
        const val CONCURRENT_STREAMS_EXCEEDED = "NUMBER_OF_ALLOWED_CONCURRENT_STREAMS_EXCEEDED"
    }
}
