/*
 * Keeps a share button on the cast controls enabled only while share text for the video playing on
 * the receiver is known. On session connect or metadata update, a video id is read from the
 * receiver's custom data and fetched through the use case on an io thread. Each resulting status
 * goes through requestUpdate to onUpdate, which sets shareStatus, and its observer toggles the
 * button. The click listener is set on connect and removed on session end, and opens a chooser to
 * send the text.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.content.Intent
import android.view.View

import com.google.android.gms.cast.framework.CastSession

import tagging.TaggingPlanSet
import fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase
import fr.m6.m6replay.helper.WebServices
import fr.evradex.app.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.properties.Delegates

class ShareButtonUIController(private val view: View,
                              private val getMediaFromIdUseCase: GetMediaFromIdUseCase) : BaseUIController<ShareStatus>() {

    private var disposable: Disposable? = null
    /**
     * Every assignment enables the view exactly when the new status is a ShareInfo, and any other
     * status disables it.
     */
    private var shareStatus: ShareStatus by Delegates.observable<ShareStatus>(Empty) { _, _, shareStatus ->
        view.isEnabled = (shareStatus is ShareInfo)
    }

    init {
        // The observer runs only on assignment, so without this the initial Empty would not
        // disable the button.
        view.isEnabled = false
    }

    override fun onMetadataUpdated() {
        getContent()?.let {
            loadContent(it)
        }
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)

        getContent()?.let {
            loadContent(it)
        }

        view.setOnClickListener {
            TaggingPlanSet.reportPlayerShareEvent()
            val shareInfo = shareStatus as? ShareInfo
            if (shareInfo != null) {
                // "Send" intent
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.text)
                sendIntent.type = "text/plain"
                val intent = Intent.createChooser(sendIntent, view.context.getText(R.string.player_share_title))
                // The chooser is started from the view's context rather than from an activity, so
                // it is launched as a new task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                view.context.startActivity(intent)
            }
        }
    }

    override fun onSessionEnded() {
        super.onSessionEnded()

        // Disposing keeps a pending fetch from changing the status after the session has ended.
        disposable?.dispose()
        disposable = null
        view.setOnClickListener(null)
    }

    /**
     * Gives a VideoContent only for custom data of type "video"; any other type, or no custom
     * data, gives null and nothing loads.
     */
    private fun getContent(): Content? {
        return remoteMediaClient?.mediaInfo?.customData?.let { customData ->
            when (customData.getString("type")) {
                "video" -> {
                    customData.getString("idVideo")?.let { id ->
                        VideoContent(id)
                    }
                }
                else -> null
            }
        }
    }

    private fun loadContent(content: Content) {
        // getContent only builds VideoContent, so this cast holds for the callers here.
        val mediaId = (content as VideoContent).id
        val loadingMediaId = when (val status = shareStatus) {
            is LoadingMedia -> status.mediaId
            is MediaShareInfo -> status.mediaId
            else -> null
        }
        // Repeated metadata updates for one video skip the fetch. If the status holds id "42", id
        // "42" does nothing, while "43" disposes the old fetch and starts a new one.
        if (mediaId != loadingMediaId) {
            disposable?.dispose()
            disposable = getMediaFromIdUseCase.execute(GetMediaFromIdUseCase.Params(mediaId, service)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Setting LoadingMedia here also records the id for the check above.
                        requestUpdate(LoadingMedia(mediaId))
                    }
                    .subscribe({
                        val url = WebServices.getMediaSharingUrl(it)
                        // No sharing URL, like a failed fetch below, leaves the status Empty.
                        requestUpdate(if (url != null) MediaShareInfo(it.mediaKey, url) else Empty)
                    }, {
                        requestUpdate(Empty)
                    })
        }
    }

    override fun onUpdate(value: ShareStatus) {
        shareStatus = value
    }
}
