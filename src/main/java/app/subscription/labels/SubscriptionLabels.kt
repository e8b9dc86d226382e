/*
 * Exposes five nullable texts, a title, a message and three labels, plus a dismiss action.
 */
package app.subscription.labels

interface SubscriptionLabels {
    val title: String?
    val message: String?
    val confirmLabel: String?
    val cancelLabel: String?
    val detailLabel: String?
    fun dismiss()
}
