/*
 * Offers to start playback of a castable content on the connected cast device. onCreate reads the
 * content from arguments, switches to the resume layout when resume playback is available, and
 * observes playback results, while onCreateView binds the views and wires both play buttons. A
 * click pushes a PlayMediaAction into playMediaSeed, which playMediaResult switch-maps to the
 * controller's playMedia or playLive call. A success status dismisses the dialogs, and anything
 * else asks the parent to show a generic error. Cast state changes flip the ViewSwitcher between
 * child 0 (busy) and child 1 (ready), animate the resume drawable, or hand over to the
 * disconnected view.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult
import com.google.android.gms.common.api.Status
import com.squareup.picasso.Picasso

import fr.m6.m6replay.drawable.ResumePlaybackDrawable
import fr.evradex.app.R

class CastPlayableDialog : CastDialogChild() {

    class PlayMediaAction(
        val content: CastableContent,
        val resume: Boolean
    )

    class PlayMediaResult(
        val action: PlayMediaAction,
        val result: MediaChannelResult?
    )

    /**
     * Replaced in onCreate before onCreateView inflates it, so changing it later has no effect on
     * the current view.
     */
    var layoutResId = R.layout.cast_playable_dialog_fragment

    class ViewHolder(
        val mediaImage: ImageView,
        val viewSwitcher: ViewSwitcher,
        val playImage: ImageView,
        val playText: TextView,
        val playFromBeginning: Button?,
        val remainingDurationTextView: TextView?,
        val mediaTitle: TextView,
        val mediaDescription: TextView
    )

    /**
     * Nulled in onDestroyView, so the cast-state observer and click handlers do nothing once the
     * view is gone.
     */
    var viewHolder: ViewHolder? = null
    var resumePlaybackDrawable: ResumePlaybackDrawable? = null
    var resumePlaybackAnimator: ObjectAnimator? = null
    lateinit var deviceName: String
    lateinit var castableContent: CastableContent

    val playMediaSeed = MutableLiveData<PlayMediaAction>()
    /**
     * switchMap stops observing the previous controller source on each new action, so only the
     * latest request's result reaches the observer.
     */
    val playMediaResult: LiveData<PlayMediaResult> = playMediaSeed.switchMap { action ->
        val content = action.content
        // A resumed media starts at its stored playbackResumePosition, otherwise at 0; a live
        // ignores the resume flag, and any other content type throws.
        val transform: LiveData<MediaChannelResult?> = when (content) {
            is CastableMedia -> castController.playMedia(
                content.media,
                if (action.resume) content.playbackResumePosition else 0L
            )
            is CastableLive -> castController.playLive(content.tvProgram.mService)
            else -> throw IllegalStateException("Unknown castable content: ${action.content}")
        }
        // Pairs each result with its action so a failure can report which content to show in the
        // error.
        transform.map {
            PlayMediaResult(action, it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Registered here because it touches viewHolder, which onCreateView has built by now, and
        // is tied to the view lifecycle.
        castStateLiveData.observe(viewLifecycleOwner) { castState ->
            when (castState) {
                // While connecting, child 0 is shown and the from-beginning button is blocked so
                // no play request can be sent.
                CastState.CONNECTING -> {
                    viewHolder?.also {
                        it.viewSwitcher.displayedChild = 0
                        it.playFromBeginning?.isEnabled = false
                    }
                }
                // Ready state: child 1 exposes the play controls again, also after a click moved
                // the switcher back to child 0.
                CastState.CONNECTED -> {
                    viewHolder?.also {
                        it.viewSwitcher.displayedChild = 1
                        it.playFromBeginning?.isEnabled = true
                    }
                    (castableContent as? ResumableContent)?.takeIf { it.isResumePlaybackAvailable }?.also { resumableContent ->
                        val from = resumePlaybackDrawable?.mProgress ?: 0.0f
                        // A playbackPercentage of 40 gives 0.4, and the one-second animation runs
                        // from the drawable's current progress (0 if it has no drawable) up to
                        // that value.
                        val to = resumableContent.playbackPercentage / 100.0f
                        resumePlaybackAnimator = ObjectAnimator.ofFloat(
                            resumePlaybackDrawable,
                            ResumePlaybackDrawable.PROGRESS_PROPERTY,
                            from,
                            to
                        ).apply {
                            duration = 1000L
                            start()
                        }
                    }
                }
                else -> {
                    // Go to not connected state
                    parent?.showCastDisconnected(deviceName, castableContent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws when ARG_CASTABLE_CONTENT is missing; with no arguments at all,
        // castableContent stays unset and the next read throws.
        arguments?.let {
            castableContent = it.getParcelable("ARG_CASTABLE_CONTENT")!!
        }

        // Falls back to a default label when the controller reports no device name.
        deviceName = castController.deviceName ?: getString(R.string.cast_deviceNameDefault_message)

        val content = castableContent
        // Only this case gets the resume layout, which is why the from-beginning button and
        // remaining-duration view are nullable.
        if (content is ResumableContent && content.isResumePlaybackAvailable) {
            layoutResId = R.layout.cast_playable_resume_dialog_fragment
        }

        // A null MediaChannelResult has no status and so is treated as a failure, which shows the
        // generic error.
        playMediaResult.observe(this) { result ->
            if (result.result?.status == Status.RESULT_SUCCESS) {
                dismissAll()
            } else {
                parent?.showGenericError(result.action.content)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(layoutResId, container, false)
        val content = castableContent
        // findViewById yields null for ids the inflated layout lacks; only the two nullable fields
        // tolerate that.
        viewHolder = ViewHolder(
            mediaImage = view.findViewById(R.id.media_image),
            viewSwitcher = view.findViewById(R.id.view_switcher),
            playImage = view.findViewById(R.id.play_icon),
            playText = view.findViewById(R.id.play_text),
            playFromBeginning = view.findViewById(R.id.play_beginning_button),
            remainingDurationTextView = view.findViewById(R.id.remaining_duration),
            mediaTitle = view.findViewById(R.id.title),
            mediaDescription = view.findViewById(R.id.description)
        ).apply {
            mediaTitle.text = content.title
            mediaDescription.text = content.description
            playText.text = getString(R.string.cast_playOnCast_message, deviceName)
            val context = requireContext()
            Picasso.get().load(content.getImage(context))
                .placeholder(content.getPlaceHolder(context))
                .fit()
                .centerCrop()
                .into(mediaImage)

            // Shared with the CONNECTED branch, which animates its progress property.
            resumePlaybackDrawable = ResumePlaybackDrawable(
                this@CastPlayableDialog.context,
                1.0f
            )
            playImage.setImageDrawable(resumePlaybackDrawable)
            playImage.setOnClickListener {
                // Resume is chosen at click time from the content, while the from-beginning button
                // below always sends false.
                val resume = content.let { it is ResumableContent && it.isResumePlaybackAvailable }
                // Child 0 and a disabled button block a second request while this one is pending.
                viewHolder?.also {
                    it.viewSwitcher.displayedChild = 0
                    it.playFromBeginning?.isEnabled = false
                }
                this@CastPlayableDialog.playMediaSeed.value = PlayMediaAction(
                    content,
                    resume
                )
            }
            playFromBeginning?.setOnClickListener {
                viewHolder?.also {
                    it.viewSwitcher.displayedChild = 0
                    it.playFromBeginning?.isEnabled = false
                }
                this@CastPlayableDialog.playMediaSeed.value = PlayMediaAction(
                    content,
                    false
                )
            }
        }

        // The remaining time text is only set for resumable content.
        viewHolder?.also {
            if (content is ResumableContent && content.isResumePlaybackAvailable) {
                val remainingTimeString = content.getRemainingTimeText(view.context)
                it.remainingDurationTextView?.text = remainingTimeString
            }
        }

        return view
    }

    override fun onDestroyView() {
        // Cancels the animator before its drawable's view is released.
        resumePlaybackAnimator?.cancel()
        viewHolder = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Also cancelled on pause, so the animation does not run while the dialog is not in the
        // foreground; the next CONNECTED event restarts it from the current progress.
        resumePlaybackAnimator?.cancel()
    }
}
