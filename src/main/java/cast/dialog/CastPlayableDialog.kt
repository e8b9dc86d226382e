/*
 * Shows one piece of content (image, title, subtitle and a play control) inside a cast dialog and
 * starts it on the cast device when the user taps play. onCreate reads the content from the
 * arguments, picks the layout and subscribes to resultLiveData, all before onCreateView reads
 * them. submitContent pushes an Action into actionLiveData, and the switchMap in init turns it
 * into a play call on castController. The mapped result then either dismisses the dialog or hands
 * the content back to the parent. Separately, cast state changes swap the ViewSwitcher between
 * loading and loaded and animate the resume progress.
 */
package cast.dialog

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.annotation.LayoutRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.loading.ProgressDrawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import fr.m6.m6replay.feature.cast.widget.dialog.CastDialogChild
import fr.m6.m6replay.feature.cast.widget.dialog.CastableLive
import fr.m6.m6replay.feature.cast.widget.dialog.CastableMedia
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableContent
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableLayoutContent
import fr.m6.m6replay.feature.cast.widget.dialog.ResumableContent
import fr.m6.m6replay.feature.cast.widget.dialog.ResumableLayoutContent
import fr.evradex.app.R

class CastPlayableDialog : CastDialogChild() {
    /**
     * Holds the bound views only between onCreateView and onDestroyView. The two nullable entries
     * come from nullable findViewById lookups, so a layout without those ids leaves them null and
     * every use goes through ?.
     */
    private class Views(
        val mediaImage: ImageView,
        val viewSwitcher: ViewSwitcher,
        val playIcon: ImageView,
        val playText: TextView,
        val playBeginningButton: Button?,
        val remainingDuration: TextView?,
        val title: TextView,
        val description: TextView
    )

    companion object {
        /**
         * Child indices of the ViewSwitcher: the first child is the loading state and the second
         * is the loaded state.
         */
        const val CHILD_LOADING = 0
        const val CHILD_LOADED = 1
    }

    /**
     * The resume flag decides whether a resumable content starts at its resumeTimeMillis or at 0;
     * live content ignores it.
     */
    private class Action(val content: DisplayableContent, val resume: Boolean)
    /**
     * result may be null, and the observer treats null the same as a failed status.
     */
    private class ActionResult(val action: Action, val result: RemoteMediaClient.MediaChannelResult?)

    private lateinit var deviceName: String
    private lateinit var displayableContent: DisplayableContent

    private val actionLiveData = MutableLiveData<Action>()
    private val resultLiveData: LiveData<ActionResult>

    private var progressDrawable: ProgressDrawable? = null
    private var progressAnimator: ObjectAnimator? = null
    private var views: Views? = null

    /**
     * May be replaced in onCreate, so it has to be final before onCreateView inflates it.
     */
    @LayoutRes
    private var layoutRes = R.layout.cast_playable_dialog_fragment

    init {
        // switchMap follows only the latest Action's LiveData, so a new submit stops delivery of
        // an older pending result. The lambda runs only while resultLiveData has an active
        // observer.
        resultLiveData = actionLiveData.switchMap { action ->
            val liveResult = when (val content = action.content) {
                is CastableMedia -> {
                    // The branches are checked in order and the first matching type wins. For
                    // example, with resume=false a media with a saved position still starts at 0.
                    castController.playMedia(
                        content.media,
                        if (action.resume) content.resumeTimeMillis else 0
                    )
                }
                is CastableLive -> castController.playLive(content.tvProgram.service)
                is ResumableLayoutContent -> castController.playLayoutContent(
                    content.entityType,
                    content.entityId,
                    if (action.resume) content.resumeTimeMillis else 0
                )
                is DisplayableLayoutContent -> castController.playLayoutContent(content.entityType, content.entityId, 0)
                else -> throw IllegalStateException("Unknown castable content: " + action.content)
            }

            // Pairs each result with the Action that caused it, so a failure can hand that exact
            // content back to the parent.
            liveResult.map { ActionResult(action, it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument must hold a DisplayableContent; the !! and the cast throw otherwise. With
        // no arguments at all, the lateinit field stays unset and its first read throws.
        arguments?.let { arguments ->
            displayableContent = arguments.getParcelable<Parcelable>("ARG_CASTABLE_CONTENT")!! as DisplayableContent
        }

        // Falls back to a default label when the controller reports no device name.
        deviceName = castController.deviceName ?: getString(R.string.cast_deviceNameDefault_message)

        // Use the resume layout when the content has a resume time
        if (displayableContent is ResumableContent && (displayableContent as ResumableContent).hasResumeTime) {
            // Must be chosen here, because onCreateView inflates whatever layoutRes holds at that
            // point.
            layoutRes = R.layout.cast_playable_resume_dialog_fragment
        }

        // Observed with the fragment as owner, not the view, so a result arriving while the view
        // is gone is still handled. Only a non-null, successful result dismisses. A null
        // result or any other status hands the content back to the parent.
        resultLiveData.observe(this@CastPlayableDialog, Observer { actionResult ->
            val action = actionResult.action
            val result = actionResult.result
            if (result?.status?.isSuccess == true) {
                dismissDialog()
            } else {
                parentListener?.showContent(action.content)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Stops the progress animation while paused; onDestroyView cancels it again before the
        // views go away.
        progressAnimator?.cancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = inflater.inflate(layoutRes, container, false)
        val mediaImage = root.findViewById<ImageView>(R.id.media_image)
        val viewSwitcher = root.findViewById<ViewSwitcher>(R.id.view_switcher)
        val playIcon = root.findViewById<ImageView>(R.id.play_icon)
        val playText = root.findViewById<TextView>(R.id.play_text)
        // Typed nullable so that a layout without these ids yields null rather than a crash on
        // first use.
        val playBeginningButton = root.findViewById<Button?>(R.id.play_beginning_button)
        val remainingDuration = root.findViewById<TextView?>(R.id.remaining_duration)
        val title = root.findViewById<TextView>(R.id.title)
        val description = root.findViewById<TextView>(R.id.description)
        views = Views(mediaImage, viewSwitcher, playIcon, playText, playBeginningButton, remainingDuration, title, description)

        title.text = displayableContent.title
        description.text = displayableContent.subtitle

        // The device name from onCreate is substituted into the play label.
        playText.text = getString(R.string.cast_playOnCast_message, deviceName)

        val context = requireContext()
        val imageLoader = Picasso.get()
        // Uses the service logo as a placeholder when one exists. fit and centerCrop scale the
        // image to the ImageView's measured bounds.
        val imageRequest = imageLoader.load(displayableContent.getImageUri(context))
        displayableContent.getServiceLogo(context)?.let { imageRequest.placeholder(it) }
        imageRequest.fit()
        imageRequest.centerCrop()
        imageRequest.into(mediaImage, null)

        progressDrawable = ProgressDrawable(context, 1.0f)
        playIcon.setImageDrawable(progressDrawable)
        // The icon asks to resume; the optional beginning button asks for the same content from
        // position 0.
        playIcon.setOnClickListener { submitContent(displayableContent, true) }
        playBeginningButton?.setOnClickListener { submitContent(displayableContent, false) }

        (displayableContent as? ResumableContent)?.takeIf { it.hasResumeTime }?.let { resumableContent ->
            val duration = resumableContent.getDescription(root.context)
            // Only resumable content with a resume time fills this text, and only if the layout
            // has the view.
            remainingDuration?.text = duration
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so no state updates arrive once the view is destroyed and
        // views is null.
        castStateLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                CastState.CONNECTING -> {
                    // While connecting, the loader shows and starting over is blocked.
                    views?.viewSwitcher?.displayedChild = CHILD_LOADING
                    views?.playBeginningButton?.isEnabled = false
                }
                CastState.CONNECTED -> {
                    views?.let { views ->
                        views.viewSwitcher.displayedChild = CHILD_LOADED
                        views.playBeginningButton?.isEnabled = true
                    }

                    val content = displayableContent
                    if (content is ResumableContent && content.hasResumeTime) {
                        // Converts a percentage into a fraction and animates from the drawable's
                        // current value over one second. For example, progress 40 animates 0f →
                        // 0.4f the first time; a later CONNECTED starts from 0.4f.
                        val toVal = content.progress.toFloat() / 100
                        val fromVal = progressDrawable?.progress ?: 0f
                        progressAnimator = ObjectAnimator
                            .ofFloat(progressDrawable, ProgressDrawable.PROGRESS_PROPERTY, fromVal, toVal)
                            .setDuration(1000)
                            .apply { start() }
                    }
                }
                else -> parentListener?.showDisplayableWithName(deviceName, displayableContent)
            }
        })
    }

    override fun onDestroyView() {
        // Cancels first so the animator does not keep driving the drawable after the view is torn
        // down.
        progressAnimator?.cancel()
        views = null
        super.onDestroyView()
    }

    /**
     * Switches to the loading child and disables the beginning button before emitting, so the user
     * cannot submit twice. It is null-safe when no view exists, and the Action is still emitted.
     */
    fun submitContent(content: DisplayableContent, resume: Boolean) {
        views?.let { views ->
            views.viewSwitcher.displayedChild = CHILD_LOADING
            views.playBeginningButton?.isEnabled = false
        }
        actionLiveData.value = Action(content, resume)
    }
}
