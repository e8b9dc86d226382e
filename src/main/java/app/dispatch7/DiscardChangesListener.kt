package app.dispatch7

import android.content.DialogInterface

/**
 * The discard button of the quit confirmation: leaves the form the same way an Exit result does.
 */
class DiscardChangesListener(private val controller: FormStepsController) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Disabled first so the following onBackPressed is not caught by the form again.
        controller.backPressedCallback.isEnabled = false
        controller.fragment.requireActivity().onBackPressed()
    }
}
