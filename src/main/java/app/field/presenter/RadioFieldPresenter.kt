/*
 * Presents a radio field: the selected option's string is stored on the model and sent to the
 * feedback controller as a single-element answer list.
 */
package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.model.RadioModel

class RadioFieldPresenter(model: RadioModel, feedbackController: FeedbackController) :
    FieldPresenter<RadioModel, String>(model, feedbackController) {

    override fun setValue(value: String) {
        fieldModel.setFieldValue(value)
        feedbackController.setAnswer(fieldModel.id, listOf(value))
    }
}
