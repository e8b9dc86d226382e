/*
 * Abstract view that lists audio and subtitles tracks as radio buttons in two RadioGroups and
 * reports user choices to listener. Subclasses supply the layout inflated at construction and the
 * radio button layout. The groups are assigned afterwards through audioRadioGroup and
 * subtitlesRadioGroup, and each assignment moves the check listener from the old group to the new
 * one. Setting a track list rebuilds its group's buttons with each button id equal to its list
 * index, so a checked id maps straight back to a track.
 */
package fr.m6.tornado.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.LayoutRes
import fr.m6.tornado.player.widget.TrackChooserView.AudioTrack
import fr.m6.tornado.player.widget.TrackChooserView.SubtitlesTrack
import fr.m6.tornado.player.widget.TrackChooserView.Track
import fr.m6.tornado.widget.interceptor.TouchInterceptorConstraintLayout
import kotlin.properties.Delegates

abstract class BaseTrackChooserView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TouchInterceptorConstraintLayout(context, attrs, defStyleAttr), TrackChooserView {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    @get:LayoutRes
    abstract val layoutId: Int

    @get:LayoutRes
    abstract val radioButtonLayoutId: Int

    /**
     * Set to false while selectAudioTrack or selectSubtitlesTrack checks a button, so checks made
     * by code are not reported as user choices.
     */
    private var notifyCheckChanged = true

    override var listener: TrackChooserView.Listener? = null

    /**
     * A list set before its group is assigned builds no buttons, and assigning the group later
     * does not build them either.
     */
    override var audioTracks: List<AudioTrack> by Delegates.observable(emptyList()) { _, _, value ->
        audioRadioGroup?.let { setTracks(it, value) }
    }

    override var subtitlesTracks: List<SubtitlesTrack> by Delegates.observable(emptyList()) { _, _, value ->
        subtitlesRadioGroup?.let { setTracks(it, value) }
    }

    var audioRadioGroup by Delegates.observable<RadioGroup?>(null) { _, oldValue, newValue ->
        oldValue?.let {
            it.setOnCheckedChangeListener(null)
        }
        newValue?.setOnCheckedChangeListener { _, checkedId ->
            if (notifyCheckChanged && checkedId != -1) {
                // Relies on button ids being list indices, as setTracks assigns them. The -1 sent
                // when the check is cleared is skipped above.
                val audioTrack = audioTracks[checkedId]
                listener?.onAudioTrackSelected(audioTrack)
            }
        }
    }

    var subtitlesRadioGroup by Delegates.observable<RadioGroup?>(null) { _, oldValue, newValue ->
        oldValue?.let {
            it.setOnCheckedChangeListener(null)
        }
        newValue?.let {
            it.setOnCheckedChangeListener { _, checkedId ->
                if (notifyCheckChanged && checkedId != -1) {
                    val subtitlesTrack = subtitlesTracks[checkedId]
                    listener?.onSubtitlesTrackSelected(subtitlesTrack)
                }
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
    }

    private fun setTracks(parent: RadioGroup, tracks: List<Track>) {
        parent.removeAllViews()
        parent.clearCheck()

        for ((index, track) in tracks.withIndex()) {
            val button = inflater.inflate(radioButtonLayoutId, parent, false) as RadioButton
            button.id = index
            button.text = track.label
            parent.addView(button)
        }
    }

    fun selectAudioTrack(audioTrack: AudioTrack?) {
        audioRadioGroup?.apply {
            notifyCheckChanged = false
            // indexOf gives -1 for null or an unknown track, and check(-1) clears the group's
            // selection.
            check(audioTracks.indexOf(audioTrack))
            notifyCheckChanged = true
        }
    }

    fun selectSubtitlesTrack(subtitlesTrack: SubtitlesTrack?) {
        subtitlesRadioGroup?.apply {
            notifyCheckChanged = false
            check(subtitlesTracks.indexOf(subtitlesTrack))
            notifyCheckChanged = true
        }
    }
}
