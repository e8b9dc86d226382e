/*
 * Forwards a form button's action to the view's state-change listener as a submit, and is ignored
 * when no listener is set.
 */
package app.dispatch7

import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.presentation.FormContainerView

class ActionClickHandler(private val view: FormContainerView) : (FormButtonAction) -> Unit {
    override fun invoke(action: FormButtonAction) {
        view.onFormItemStateChangeListener?.onSubmitAction(action)
    }
}
