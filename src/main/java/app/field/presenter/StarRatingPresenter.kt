/*
 * Presents a star-rating field: setValue forwards to setRating, which stores the rating in the
 * StarModel and reports it to the feedback controller.
 */
package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.model.StarModel

class StarRatingPresenter(model: StarModel, controller: FeedbackController) : FieldPresenter<StarModel, Int>(model, controller) {

    fun setRating(rating: Int) {
        fieldModel as StarModel
        // Below one, the model still gets 1 but no answer is sent: 0 stores 1, while 4 stores 4
        // and sends "4".
        if (rating < 1) {
            fieldModel.setFieldValue(1)
        } else {
            fieldModel.setFieldValue(rating)
            feedbackController.setAnswer(fieldModel.id, listOf(rating.toString()))
        }
    }

    override fun setValue(newValue: Int) {
        setRating(newValue)
    }
}
