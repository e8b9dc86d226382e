package app.dispatch7

import com.obnomex.feature.form.presentation.FormViewModel
import fr.evradex.app.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class NavigationObserver(private val controller: FormStepsController) : (FormViewModel.QuitResult) -> Unit {
    override fun invoke(value: FormViewModel.QuitResult) {
        when (value) {
            FormViewModel.QuitResult.Exit -> {
                // Disabled first so the following onBackPressed reaches the activity's other
                // handlers instead of re-entering this callback. The dispatcher's: the activity's
                // own onBackPressed gives its page the back first, which a form in a dialog (the
                // revoke-device confirmation) would pop under itself.
                controller.backPressedCallback.isEnabled = false
                controller.fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            FormViewModel.QuitResult.ConfirmExit -> {
                // Asks before leaving. The positive button discards the changes and the negative
                // one cancels.
                MaterialAlertDialogBuilder(controller.fragment.requireContext(), 0).apply {
                    setMessage(R.string.form_discardChanges_message)
                    setPositiveButton(
                        R.string.form_discardChanges_action, DiscardChangesListener(controller)
                    )
                    setNegativeButton(
                        R.string.form_cancel_action, CancelClickListener
                    )
                }.create().show()
            }
            else -> {}
        }
    }
}
