package app.dispatch7

import com.obnomex.feature.form.domain.model.FormAction
import com.obnomex.feature.form.presentation.FormContainerView

class ActionClickHandler(private val view: FormContainerView) : (FormAction) -> Unit {
    /**
     * Does nothing when the view has no state-change listener set.
     */
    override fun invoke(action: FormAction) {
        view.onFormItemStateChangeListener?.onSubmitAction(action)
    }
}
