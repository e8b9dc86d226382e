package app.dispatch7

import com.obnomex.feature.form.presentation.FormViewModel
import fr.evradex.app.R

class NavigationObserver(private val controller: FormStepsController) : (FormViewModel.QuitResult) -> Unit {
    override fun invoke(value: FormViewModel.QuitResult) {
        when (value) {
            FormViewModel.QuitResult.Exit -> {
                // Disabled first so the following onBackPressed reaches the activity's other
                // handlers instead of re-entering this callback.
                controller.backPressedCallback.isEnabled = false
                controller.fragment.requireActivity().onBackPressed()
            }
            FormViewModel.QuitResult.ConfirmExit -> {
                // Asks before leaving. The positive button discards the changes and the negative
                // one cancels.
                pb.b_2(controller.fragment.requireContext(), 0).apply {
                    g(R.string.form_discardChanges_message)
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
