/*
 * Receives events from the form container views and turns them into view model actions through the
 * controller. Field value changes become HandleValueChanged actions carrying the current auto-save
 * and last-saved values. Button actions are sent only when the current step validates, while
 * submit actions are always sent. Item errors go to the controller's error setter.
 */
package app.dispatch7

import android.view.View
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.presentation.FormContainerView
import com.obnomex.feature.form.presentation.FormViewModel

class FormContainerListener(private val controller: FormStepsController) :
    FormContainerView.OnFormItemStateChangeListener {

    override fun onFormItemChanged(formItem: FormItem) {
        // Other item kinds are dropped, and so are changes that arrive before content has loaded.
        if (formItem is ValueField<*>) {
            val viewModel = controller.viewModel
            val content = viewModel.getContent()
            if (content != null) {
                viewModel.actions.onNext(
                    FormViewModel.Action.HandleValueChanged(formItem, content.autoSaveValues, content.lastSavedValues)
                )
            }
        }
    }

    override fun onFormAction(action: FormButtonAction) {
        val viewModel = controller.viewModel
        val state = viewModel.getState()
        if (state is FormViewModel.State.Content) {
            if (viewModel.isStepValid(state.form, state.currentStep)) {
                viewModel.onAction(action)
            }
        }
    }

    override fun onSubmitAction(action: FormButtonAction) {
        controller.viewModel.onAction(action)
    }

    override fun showItemError(view: View, error: CharSequence?) {
        controller.onErrorChanged(view, error)
    }
}
