/*
 * Presents a checkbox field: each new list of checked values is stored on the field model and
 * reported unchanged to the feedback controller under the field's id.
 */
package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.model.CheckboxModel

class CheckboxFieldPresenter(model: CheckboxModel, feedbackController: FeedbackController) :
    FieldPresenter<CheckboxModel, List<String>>(model, feedbackController) {

    override fun setValue(newValue: List<String>) {
        fieldModel.setFieldValue(newValue)
        feedbackController.setAnswer(fieldModel.id, newValue)
    }
}
