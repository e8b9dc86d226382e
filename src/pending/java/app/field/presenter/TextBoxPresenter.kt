package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.model.TextBoxModel

class TextBoxPresenter(model: TextBoxModel, controller: FeedbackController) : FieldPresenter(model, controller) {
    override fun apply(newValue: Any?) {
        // A non-String value throws ClassCastException. The model is updated before the answer is
        // sent to the controller.
        newValue as String
        fieldModel as TextBoxModel
        fieldModel.g(newValue)
        controller.setAnswer(fieldModel.id, listOf(newValue))
    }
}
