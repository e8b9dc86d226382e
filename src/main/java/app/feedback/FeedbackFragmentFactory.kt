/*
 * Builds a Fragment for a feedback type; both the type and the result may be null.
 */
package app.feedback

import androidx.fragment.app.Fragment

interface FeedbackFragmentFactory {
    fun create(feedbackType: FeedbackType?): Fragment?
}
