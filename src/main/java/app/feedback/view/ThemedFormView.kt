package app.feedback.view

import app.mvp.LifecycleCallbacks
import com.lorrovia.sdk.ixrarex.sdk.form.model.MoodAmount
import com.lorrovia.sdk.ixrarex.sdk.form.model.ThemeImages

/**
 * Form view which applies theme images and accessibility labels.
 */
internal interface ThemedFormView : LifecycleCallbacks {

  /**
   * Sets the content description of UI elements necessary for accessibility.
   *
   * @param passingScore The passing score of the survey.
   */
  fun setAccessibilityLabels(passingScore: Int)

  /**
   * Applies theme images to the UI.
   *
   * @param images The theme images.
   * @param state Needed to select the correct image.
   */
  fun applyThemeImages(images: ThemeImages, state: MoodAmount)
}
