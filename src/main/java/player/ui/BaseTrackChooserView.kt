/*
 * Shows audio and subtitle tracks as radio buttons and reports what the user picks to a
 * TrackChooser listener. Subclasses supply the layouts and assign the two RadioGroup properties.
 * Assigning a group attaches a check listener to it, and assigning a track list rebuilds that
 * group's buttons. Each button's id is its index in the list, so a checked id maps straight back
 * to a track. Programmatic checks go through checkAudioTrack and checkSubtitleTrack, which flip
 * suppressListener so that only user clicks reach the listener.
 */
package player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.LayoutRes
import fr.m6.tornado.widget.interceptor.TouchInterceptorConstraintLayout
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

abstract class BaseTrackChooserView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : TouchInterceptorConstraintLayout(context, attrs, defStyle), TrackChooser {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // Cleared while a track is checked programmatically so the listener is not notified.
    var suppressListener: Boolean = true
    override var listener: TrackChooser.TrackChooserListener? = null
    override var audioTracks: List<TrackChooser.AudioTrack> by AudioTracksDelegate()
    override var subtitleTracks: List<TrackChooser.SubtitleTrack> by SubtitleTracksDelegate()

    abstract val radioButtonLayoutId: Int
    var audioRadioGroup: RadioGroup? by AudioRadioGroupDelegate()
    var subtitlesRadioGroup: RadioGroup? by SubtitleRadioGroupDelegate()

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * getLayoutId is called while the base class is being constructed, before subclass property
     * initializers run, so it must not depend on subclass fields.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
    }

    /**
     * Clears the old buttons and selection, then inflates one button per track whose id is its
     * list index; for example, tracks [A, B] give ids 0 and 1. A track with isEnabled false still
     * gets a button, but the button is disabled.
     */
    private fun fillRadioGroup(radioGroup: RadioGroup, tracks: List<TrackChooser.Track>) {
        radioGroup.removeAllViews()
        radioGroup.clearCheck()
        tracks.forEachIndexed { index, track ->
            (inflater.inflate(radioButtonLayoutId, radioGroup, false) as RadioButton).apply {
                id = index
                text = track.label
                isEnabled = track.isEnabled
                radioGroup.addView(this)
            }
        }
    }

    final override fun checkAudioTrack(track: TrackChooser.AudioTrack?) {
        audioRadioGroup?.let { group ->
            val tracks = audioTracks
            suppressListener = false
            // indexOf returns -1 for null or for a track not in the list; checking -1 clears the
            // group, and the check listeners skip -1.
            group.check(tracks.indexOf(track))
            suppressListener = true
        }
    }

    final override fun checkSubtitleTrack(track: TrackChooser.SubtitleTrack?) {
        subtitlesRadioGroup?.let { group ->
            val tracks = subtitleTracks
            suppressListener = false
            group.check(tracks.indexOf(track))
            suppressListener = true
        }
    }

    private inner class AudioTracksDelegate :
        ObservableProperty<List<TrackChooser.AudioTrack>>(
            emptyList()
        ) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<TrackChooser.AudioTrack>,
            newValue: List<TrackChooser.AudioTrack>
        ) {
            // Rebuilds only when the list differs by data-class equality, so setting equal tracks
            // again keeps the current check. With no group assigned nothing is built, and
            // assigning a group later does not fill it, so groups must be set before tracks.
            if (oldValue != newValue) {
                audioRadioGroup?.let { fillRadioGroup(it, newValue) }
            }
        }
    }

    private inner class SubtitleTracksDelegate :
        ObservableProperty<List<TrackChooser.SubtitleTrack>>(emptyList()) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<TrackChooser.SubtitleTrack>,
            newValue: List<TrackChooser.SubtitleTrack>
        ) {
            if (oldValue != newValue) {
                subtitlesRadioGroup?.let { fillRadioGroup(it, newValue) }
            }
        }
    }

    private inner class AudioRadioGroupDelegate :
        ObservableProperty<RadioGroup?>(null) {
        /**
         * Detaches the listener from the old group so it no longer reports, then gives the new
         * group its own listener.
         */
        override fun afterChange(property: KProperty<*>, oldValue: RadioGroup?, newValue: RadioGroup?) {
            oldValue?.setOnCheckedChangeListener(null)
            newValue?.setOnCheckedChangeListener(AudioRadioCheckListener())
        }
    }

    private inner class SubtitleRadioGroupDelegate :
        ObservableProperty<RadioGroup?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: RadioGroup?, newValue: RadioGroup?) {
            oldValue?.setOnCheckedChangeListener(null)
            newValue?.setOnCheckedChangeListener(SubtitleRadioCheckListener())
        }
    }

    private inner class AudioRadioCheckListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            // Runs only for user checks; checkedId is the list index set in fillRadioGroup.
            if (suppressListener && checkedId != -1) {
                audioTracks[checkedId].let { track ->
                    listener?.onAudioTrackSelected(track)
                }
            }
        }
    }

    private inner class SubtitleRadioCheckListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            // Same index mapping as the audio listener, applied to subtitleTracks.
            if (suppressListener && checkedId != -1) {
                subtitleTracks[checkedId].let { track ->
                    listener?.onSubtitleTrackSelected(track)
                }
            }
        }
    }
}
