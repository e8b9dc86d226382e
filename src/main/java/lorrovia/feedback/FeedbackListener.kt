/*
 * Callbacks a caller implements to hear how a feedback form ends: submitted, failed, warned or
 * cancelled.
 */
package lorrovia.feedback

import com.lorrovia.sdk.ixrarex.sdk.entity.FeedbackResult

interface FeedbackListener {
    fun onFeedbackSubmitted(result: FeedbackResult, email: String)
    fun onFailure(errorMessage: String)
    fun onWarning(formId: String)
    fun onResult(formResult: FeedbackResult)
    fun onCancel()
}
