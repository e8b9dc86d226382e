/*
 * Sends back presses to the form view model: it moves to the previous step when there is one, and
 * otherwise asks the form to quit.
 */
package app.dispatch7

import androidx.activity.OnBackPressedCallback
import com.obnomex.feature.form.domain.model.InternalNavigationAction
import com.obnomex.feature.form.domain.model.NavigationAction
import com.obnomex.feature.form.presentation.FormViewModel

class BackPressedCallback(private val controller: FormStepsController) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val viewModel = controller.viewModel
        val state = viewModel.getState()
        // Step 0, or any state other than Content, falls through to Quit.
        if (state is FormViewModel.State.Content && state.currentStep > 0) {
            viewModel.onAction(InternalNavigationAction.PreviousStep)
        } else {
            // Quit posts ConfirmExit when the form has unsaved changes, Exit otherwise.
            viewModel.onAction(NavigationAction.Quit)
        }
    }
}
