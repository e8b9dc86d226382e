package app.review

import android.app.Activity
import app.feedback.FormType
import app.util5.CommonUtilsKt
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.lorrovia.sdk.ixrarex.sdk.entity.FeedbackResult

/**
 * Receives the in-app review request. When the store hands back a ReviewInfo the review flow is
 * launched, and once it ends (or if it could not start) the feedback form is closed with its
 * result and entries, so the form never stays open behind a review that did not show.
 */
class ReviewFlowListener(
    private val activity: Activity,
    private val formType: FormType,
    private val feedbackResult: FeedbackResult,
    private val entries: String,
    private val manager: ReviewManager
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            manager.launchReviewFlow(activity, task.result).addOnCompleteListener { closeForm() }
        } else {
            closeForm()
        }
    }

    private fun closeForm() {
        CommonUtilsKt.sendFeedbackResult(activity, formType, feedbackResult)
        CommonUtilsKt.sendFeedbackEntries(activity, entries)
    }
}
