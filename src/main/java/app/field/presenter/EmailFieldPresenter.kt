/*
 * Presents an email field, storing the entered text on the model and reporting it to the feedback
 * controller as a single-element answer list.
 */
package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.model.EmailModel

class EmailFieldPresenter(model: EmailModel, feedbackController: FeedbackController) :
    FieldPresenter<EmailModel, String>(model, feedbackController) {

    override fun setValue(newValue: String) {
        fieldModel.setFieldValue(newValue)
        feedbackController.setAnswer(fieldModel.id, listOf(newValue))
    }
}
