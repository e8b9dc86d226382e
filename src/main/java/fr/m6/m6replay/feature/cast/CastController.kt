package fr.m6.m6replay.feature.cast

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cast.CastRestriction
import app.cast3.CastFeature
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult
import com.google.android.gms.common.api.PendingResult
import fr.evradex.app.R
import fr.m6.m6replay.feature.cast.message.PlayMessageFactory
import fr.m6.m6replay.feature.cast.restriction.CastRestrictionOperator
import fr.m6.m6replay.feature.cast.uicontroller.getSafeCastState
import fr.m6.m6replay.feature.cast.uicontroller.safeCastContext
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media

/**
 * True when a cast session is connected for this context.
 */
fun isCastConnected(context: Context): Boolean =
    context.safeCastContext().getSafeCastState() == CastState.CONNECTED

/**
 * Asks the receiver of the current cast session to play a replay or a live. The play message
 * (user, profile, consent, track preferences, operator) is sent as the load request's custom data.
 * A request made while no session is connected waits for the next session to start, unless it is
 * cancelled first; the "immediately" variants only use the session connected now.
 */
class CastController(
    val context: Context,
    private val castFeature: CastFeature,
    private val playMessageFactory: PlayMessageFactory
) {

    /**
     * Told of every failed request, with the message to show.
     */
    val castErrorViews = mutableListOf<CastErrorView>()

    /**
     * Load requests sent to the receiver and not answered yet.
     */
    val pendingResults = mutableListOf<PendingResult<*>>()

    /**
     * Requests waiting for a session to connect.
     */
    private val pendingActions = mutableListOf<(CastSession) -> Unit>()

    /**
     * The operator of the last restriction the cast feature gave, sent as the play message's tag.
     */
    private var operator: CastRestrictionOperator? = null

    val castSession: CastSession?
        get() = context.safeCastContext()?.sessionManager?.currentCastSession

    val sessionState: Int
        get() = context.safeCastContext().getSafeCastState()

    val deviceName: String?
        get() = castSession?.castDevice?.friendlyName

    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) = runPendingActions(session)
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = runPendingActions(session)
        override fun onSessionStartFailed(session: CastSession, error: Int) = cancelPendingActions()
        override fun onSessionEnded(session: CastSession, error: Int) = cancelPendingActions()
        override fun onSessionStarting(session: CastSession) = Unit
        override fun onSessionEnding(session: CastSession) = Unit
        override fun onSessionResuming(session: CastSession, sessionId: String) = Unit
        override fun onSessionResumeFailed(session: CastSession, error: Int) = Unit
        override fun onSessionSuspended(session: CastSession, reason: Int) = Unit
    }

    init {
        // The controller lives as long as its scope, so the subscription is never disposed.
        castFeature.observeVisible().subscribe({ restriction ->
            operator = (restriction as? CastRestriction.OperatorRestricted)?.operator
        }, {
            operator = null
        })
    }

    fun playMedia(media: Media, positionMs: Long): LiveData<MediaChannelResult?> =
        enqueue { session -> loadMedia(session, media, positionMs) }

    fun playLive(service: Service): LiveData<MediaChannelResult?> =
        enqueue { session -> loadLive(session, service) }

    /**
     * Runs a cast action (CastMediaAction, CastServiceAction, CastLoadAction) and gives its result.
     */
    fun execute(action: () -> LiveData<MediaChannelResult?>): LiveData<MediaChannelResult?> = action()

    /**
     * Casts the entity of a layout, a live entity as the live of its channel, any other from
     * positionMs.
     */
    fun playLayoutContent(entityType: String, entityId: String, positionMs: Long): LiveData<MediaChannelResult?> =
        enqueue { session ->
            if (entityType == "live") {
                load(session, entityId, MediaInfo.STREAM_TYPE_LIVE, entityType, entityId, 0L)
            } else {
                load(session, entityId, MediaInfo.STREAM_TYPE_BUFFERED, entityType, null, positionMs)
            }
        }

    fun playMediaImmediately(media: Media, positionMs: Long): LiveData<MediaChannelResult?> =
        immediately { session -> loadMedia(session, media, positionMs) }

    fun playLiveImmediately(service: Service): LiveData<MediaChannelResult?> =
        immediately { session -> loadLive(session, service) }

    /**
     * Ends the current session and stops the receiver.
     */
    fun disconnect() {
        cancelPendingActions()
        context.safeCastContext()?.sessionManager?.endCurrentSession(true)
    }

    /**
     * Drops the requests waiting for a session and cancels the ones sent and not answered yet.
     */
    fun cancelPendingActions() {
        if (pendingActions.isNotEmpty()) {
            pendingActions.clear()
            context.safeCastContext()?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
        }
        pendingResults.toList().forEach { it.cancel() }
        pendingResults.clear()
    }

    fun cancelPendingResults() = cancelPendingActions()

    fun release() = cancelPendingActions()

    /**
     * Tells every error view that the content could not be cast.
     */
    fun handleError() {
        castErrorViews.toList().forEach { it.showCastError(R.string.cast_notCastable_message) }
    }

    private fun enqueue(load: (CastSession) -> PendingResult<MediaChannelResult>?): LiveData<MediaChannelResult?> {
        val result = MutableLiveData<MediaChannelResult?>()
        val session = castSession
        if (session != null && session.isConnected) {
            send(session, load, result)
        } else {
            if (pendingActions.isEmpty()) {
                context.safeCastContext()?.sessionManager?.addSessionManagerListener(sessionListener, CastSession::class.java)
            }
            pendingActions.add { connected -> send(connected, load, result) }
        }
        return result
    }

    private fun immediately(load: (CastSession) -> PendingResult<MediaChannelResult>?): LiveData<MediaChannelResult?> {
        val result = MutableLiveData<MediaChannelResult?>()
        val session = castSession
        if (session != null && session.isConnected) {
            send(session, load, result)
        } else {
            result.value = null
        }
        return result
    }

    private fun runPendingActions(session: CastSession) {
        val actions = pendingActions.toList()
        pendingActions.clear()
        context.safeCastContext()?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
        actions.forEach { it(session) }
    }

    /**
     * A session without a media client answers null. A failure other than a cancellation is also
     * shown on the error views.
     */
    private fun send(
        session: CastSession,
        load: (CastSession) -> PendingResult<MediaChannelResult>?,
        result: MutableLiveData<MediaChannelResult?>
    ) {
        val pendingResult = load(session)
        if (pendingResult == null) {
            result.value = null
            return
        }
        pendingResults.add(pendingResult)
        pendingResult.setResultCallback { channelResult ->
            pendingResults.remove(pendingResult)
            val status = channelResult.status
            if (!status.isSuccess && !status.isCanceled) {
                handleError()
            }
            result.value = channelResult
        }
    }

    private fun loadMedia(session: CastSession, media: Media, positionMs: Long): PendingResult<MediaChannelResult>? {
        val service = Service.channelCodeOf(media.getMainService())
        return load(session, media.mediaKey, MediaInfo.STREAM_TYPE_BUFFERED, media.type?.code, service, positionMs)
    }

    private fun loadLive(session: CastSession, service: Service): PendingResult<MediaChannelResult>? {
        val code = Service.channelCodeOf(service)
        return load(session, code, MediaInfo.STREAM_TYPE_LIVE, "live", code, 0L)
    }

    private fun load(
        session: CastSession,
        contentId: String?,
        streamType: Int,
        type: String?,
        service: String?,
        positionMs: Long
    ): PendingResult<MediaChannelResult>? {
        val remoteMediaClient = session.remoteMediaClient ?: return null
        val videoId = contentId.takeIf { streamType == MediaInfo.STREAM_TYPE_BUFFERED }
        val message = playMessageFactory.createPlayMessage(type, videoId, service, operator?.code)
        val mediaInfo = MediaInfo.Builder(contentId ?: return null)
            .setStreamType(streamType)
            .build()
        val request = MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(true)
            .setCurrentTime(positionMs)
            .setCustomData(message.json)
            .build()
        return remoteMediaClient.load(request)
    }
}
