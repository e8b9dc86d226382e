/*
 * Presents a header field, which holds no answer: setValue ignores its input, so nothing reaches
 * the model or the feedback controller.
 */
package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.model.HeaderModel

class HeaderFieldPresenter(model: HeaderModel, feedbackController: FeedbackController) :
    FieldPresenter<HeaderModel, String>(model, feedbackController) {

    override fun setValue(newValue: String) {
        // No value to set
    }
}
