// The in-app feedback SDK's base field presenter, which the SDK's field presenters in
// the tree (app/field/presenter) extend: it holds the field's model, the form's controller and the
// field's view, and hands a new value to setValue.
package app.mapping

import app.feedback3.FeedbackController
import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel

abstract class FieldPresenter<M : FieldModel<V>, V>(
    val fieldModel: M,
    val feedbackController: FeedbackController
) {
    /** The field's view while attached (it implements the field's contract, e.g. MoodContract.View). */
    var view: Any? = null
        private set

    fun attachView(fieldView: Any) {
        view = fieldView
        updateView()
    }

    fun detachView() {
        view = null
    }

    /** Brings the attached view up to date with the model; subclasses set their parts first. */
    open fun updateView() {
    }

    abstract fun setValue(newValue: V)
}
