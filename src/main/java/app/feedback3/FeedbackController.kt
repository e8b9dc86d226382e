/*
 * Drives a paged feedback form over a FeedbackView: records answers per field id, exposes them
 * with the rules and page count, and handles screenshot, thank-you and close.
 */
package app.feedback3

import com.lorrovia.sdk.ixrarex.sdk.UbScreenshot
import com.lorrovia.sdk.ixrarex.sdk.rule.RuleFieldModel
import lorrovia.feedback.Action2

interface FeedbackController : Action2<FeedbackView> {
    fun getAnswers(): Map<String, List<String>>
    fun showThankYou()
    fun getPageCount(): Int
    fun getRules(): Map<String, RuleFieldModel>
    fun setAnswer(fieldId: String, answer: List<String>)
    fun showScreenshot(screenShot: UbScreenshot)
    fun dismissScreenshot()
    fun close()
}
