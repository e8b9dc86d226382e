/*
 * Presents a picker field whose selection is a 1-based index into its options; the model keeps the
 * raw index, while the feedback controller receives the matching option's value.
 */
package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.model.PickerModel

class PickerFieldPresenter(model: PickerModel, feedbackController: FeedbackController) :
    FieldPresenter<PickerModel, Int>(model, feedbackController) {

    fun setSelectedIndex(pickerIndex: Int) {
        fieldModel.setFieldValue(pickerIndex)
        // Index 0, or any index past the option count, sends an empty value; with three options,
        // index 2 sends options[1].value.
        val value =
            (if (pickerIndex in 1..fieldModel.options.size) fieldModel.options[pickerIndex - 1].value else "")
        feedbackController.setAnswer(fieldModel.id, listOf(value))
    }

    override fun setValue(newValue: Int) {
        setSelectedIndex(newValue)
    }
}
