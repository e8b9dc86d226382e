/*
 * Immutable value holder for paywall texts and a retrieve flag.
 */
package paywall

data class PayWallModel(
    val claimTitle: String?,
    val claimSubtitle: String?,
    val inciter: String?,
    val subInciter: String?,
    val actionText: String?,
    val canRetrieve: Boolean
)
