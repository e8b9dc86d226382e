package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.model.SliderModel

class SliderFieldPresenter(model: SliderModel, feedbackController: FeedbackController) : FieldPresenter<SliderModel, Int>(model, feedbackController) {
    val maxIndex: Int
        get() = if (fieldModel.G) {
            10
        } else {
            val max = fieldModel.F
            if (max > 0) { max - 1 } else { 9 }
        }

    val value: Int
        get() = if (fieldModel.b()) { fieldModel.fieldValue } else { 0 }
    val minLabel = model.D ?: ""
    val maxLabel: String = model.E ?: ""

    val progressLabel: String
        get() {
            val maxValue = if (fieldModel.G) {
                10
            } else {
                val max = fieldModel.F
                if (max > 0) {
                    max
                } else {
                    10
                }
            }
            // Without G the index is shown 1-based: F = 5 and value 2 give "3/5"; unset shows
            // "0/10" with G, "1/F" without.
            return if (fieldModel.b()) {
                val number = if (fieldModel.G) (fieldModel.fieldValue as Number).toInt() else (fieldModel.fieldValue as Number).toInt() + 1
                "$number/$maxValue"
            } else {
                val number = if (fieldModel.G) 0 else 1
                "$number/$maxValue"
            }
        }

    fun setSelectedIndex(selectedIndex: Int) {
        fieldModel.g(selectedIndex)
        feedbackController.setAnswer(fieldModel.id, listOf("$selectedIndex"))
    }

    override fun setValue(newValue: Int) {
        setSelectedIndex(newValue)
    }
}
