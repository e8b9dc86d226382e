/*
 * The three feedback kinds: issue reporting, feature suggestion and general feedback.
 */
package app.feedback

enum class FeedbackType {
    ISSUE_REPORTING,
    FEATURE_SUGGESTION,
    FEEDBACK
}
