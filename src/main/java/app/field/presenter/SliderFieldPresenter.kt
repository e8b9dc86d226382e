/*
 * Presents a slider field that stores a selected index on the model and reports it as a decimal
 * string. From the model it derives the slider's top index, current position, end labels and
 * progress text, treating NPS fields as a fixed 0 to 10 range.
 */
package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.model.SliderModel

class SliderFieldPresenter(model: SliderModel, feedbackController: FeedbackController) : FieldPresenter<SliderModel, Int>(model, feedbackController) {
    /**
     * Highest selectable index: NPS fields run 0..10; otherwise scale 5 gives 4, and a
     * non-positive scale falls back to 9, that is, ten steps.
     */
    val maxIndex: Int
        get() = if (fieldModel.isNps) {
            10
        } else {
            val max = fieldModel.scale
            if (max > 0) { max - 1 } else { 9 }
        }

    /**
     * Position handed to the slider; an unset model reads as 0.
     */
    val value: Int
        get() = if (fieldModel.hasValue()) { fieldModel.fieldValue } else { 0 }
    /**
     * Missing low or high labels become empty strings, so these two fields are never null.
     */
    val minLabel = model.lowLabel ?: ""
    val maxLabel: String = model.highLabel ?: ""

    val progressLabel: String
        get() {
            // Without isNps the denominator equals maxIndex + 1 (the scale, or 10 when scale is
            // not positive); NPS shows 10 over its eleven positions 0..10.
            val maxValue = if (fieldModel.isNps) {
                10
            } else {
                val max = fieldModel.scale
                if (max > 0) {
                    max
                } else {
                    10
                }
            }
            // Without isNps the index is shown 1-based: scale = 5 and value 2 give "3/5"; unset shows
            // "0/10" with isNps, "1/scale" without.
            return if (fieldModel.hasValue()) {
                val number = if (fieldModel.isNps) (fieldModel.fieldValue as Number).toInt() else (fieldModel.fieldValue as Number).toInt() + 1
                "$number/$maxValue"
            } else {
                val number = if (fieldModel.isNps) 0 else 1
                "$number/$maxValue"
            }
        }

    fun setSelectedIndex(selectedIndex: Int) {
        fieldModel.setFieldValue(selectedIndex)
        feedbackController.setAnswer(fieldModel.id, listOf("$selectedIndex"))
    }

    override fun setValue(newValue: Int) {
        setSelectedIndex(newValue)
    }
}
