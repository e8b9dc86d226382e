package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.model.TextBoxModel

class TextBoxPresenter(model: TextBoxModel, controller: FeedbackController) : FieldPresenter<TextBoxModel, String>(model, controller) {
    override fun setValue(newValue: String) {
        // The model is updated before the answer is sent to the controller.
        fieldModel.setFieldValue(newValue)
        feedbackController.setAnswer(fieldModel.id, listOf(newValue))
    }
}
