/*
 * Drives a brightness button and slider: visibility, selection, slider value and maximum, and a
 * click callback.
 */
package player.controls

interface BrightnessControl {
  val isBrightnessVisible: Boolean

  fun setBrightnessButtonVisibility(visible: Boolean)
  fun setBrightnessSliderVisibility(visible: Boolean)
  fun setBrightnessSliderValue(value: Int)
  fun setBrightnessSliderMaxValue(maxValue: Int)
  fun setBrightnessButtonSelected(selected: Boolean)
  fun setBrightnessButtonClickListener(callback: (() -> Unit)?)
}
