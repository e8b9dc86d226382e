package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.model.StarModel

class StarRatingPresenter(model: StarModel, controller: FeedbackController) : FieldPresenter(model, controller) {

    fun setRating(rating: Int) {
        fieldModel as StarModel
        // Ratings below 1 set the model to 1 but record no answer. Only ratings of 1 or more reach
        // the controller.
        if (rating < 1) {
            fieldModel.g(1)
        } else {
            fieldModel.g(rating)
            controller.setAnswer(fieldModel.id, listOf(rating.toString()))
        }
    }

    override fun apply(value: Any?) {
        value as Number
        setRating(value.toInt())
    }
}
