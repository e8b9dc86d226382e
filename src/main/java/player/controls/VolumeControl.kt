/*
 * Drives a volume button and slider: visibility, selection, slider value and maximum, and a click
 * callback.
 */
package player.controls

interface VolumeControl {
  val isVolumeVisible: Boolean

  fun setVolumeButtonVisibility(visible: Boolean)
  fun setVolumeSliderVisibility(visible: Boolean)
  fun setVolumeSliderValue(value: Int)
  fun setVolumeSliderMaxValue(maxValue: Int)
  fun setVolumeButtonSelected(selected: Boolean)
  fun setVolumeButtonClickListener(callback: (() -> Unit)?)
}
