package app.feedback.view

import app.mvp.LifecycleCallbacks

/**
 * Base View exposing methods to close the form.
 */
internal interface FormCloseView : LifecycleCallbacks {

  /**
   * Closes the form.
   */
  fun dismiss()
}
