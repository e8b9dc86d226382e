/*
 * Host that exposes a BaseTrackChooserView and controls the track button's visibility, click
 * callback and selected state, as well as the chooser's visibility.
 */
package player.ui

interface TrackChooserContainer {
    val trackChooserView: BaseTrackChooserView
    fun setTrackButtonVisibility(visible: Boolean)
    fun setTrackButtonClickListener(listener: (() -> Unit)?)
    fun setTrackButtonSelected(isSelected: Boolean)
    fun setTrackChooserViewVisibility(visible: Boolean)
}
