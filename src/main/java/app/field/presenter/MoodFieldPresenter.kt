/*
 * Presents a mood-rating field whose option count picks both the image set and the accessibility
 * label resource before the shared view update runs. A chosen index is stored on the model and
 * reported to the feedback controller as its decimal string.
 */
package app.field.presenter

import app.feedback3.FeedbackController
import app.mapping.FieldPresenter
import com.lorrovia.sdk.ixrarex.sdk.field.contract.MoodContract
import com.lorrovia.sdk.ixrarex.sdk.field.model.MoodModel
import com.lorrovia.sdk.ixrarex.sdk.form.model.MoodAmount
import fr.evradex.app.R

class MoodFieldPresenter(model: MoodModel, feedbackController: FeedbackController) :
    FieldPresenter<MoodModel, Int>(model, feedbackController) {

    val twoCount: Int = 2
    val threeCount: Int = 3

    override fun updateView() {
        // Any option count other than two or three gets the five-image set; for example, four
        // options still get MoodAmount.FIVE.
        val amount = when {
            fieldModel.options.size == twoCount -> MoodAmount.TWO
            fieldModel.options.size == threeCount -> MoodAmount.THREE
            else -> MoodAmount.FIVE
        }
        (view as MoodContract.View).applyThemeImages(fieldModel.theme.images, amount)
        (view as MoodContract.View).setAccessibilityLabels(
            when (fieldModel.options.size) {
                // Labels use their own mapping, separate from the images: a count outside 2, 3 and
                // 5 passes -1 instead of a resource id.
                2 -> {
                    R.array.ub_element_mood_two
                }
                3 -> {
                    R.array.ub_element_mood_three
                }
                5 -> {
                    R.array.ub_element_mood_five
                }
                else -> -1
            })

        super.updateView()
    }

    /**
     * Unlike the picker, the index is forwarded as-is, with no check against the option count.
     */
    fun setSelectedIndex(selectedIndex: Int) {
        fieldModel.setFieldValue(selectedIndex)
        feedbackController.setAnswer(fieldModel.id, listOf("$selectedIndex"))
    }

    override fun setValue(newValue: Int) {
        setSelectedIndex(newValue)
    }
}
