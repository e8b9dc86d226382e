/*
 * Exposes each text of the screen as a read-only string property and the tablet flag as a boolean.
 * The screen reads every label through this interface. The conflict description is the only member
 * that takes an argument.
 */
package header

/** The texts of the purchase confirmation screen, and whether it shows on a tablet. */
interface OrphanPurchaseStore {
    val genericErrorMessage: String
    val profileEditMessage: String
    val conflictActionLabel: String
    val retryLabel: String

    /**
     * Built from the user's e-mail account on each call, where every other text is a property.
     */
    fun getConflictDescription(userEmailAccount: String): String

    val okLabel: String
    val maxAttemptsReachedHelpMessage: String
    val passwordChangeAccountText: String
    val purchaseTitle: String
    val allContentDescription: String
    val packContentDescription: String
    val registerActionLabel: String
    val loginActionLabel: String
    val passwordActionLabel: String
    val confirmationActionLabel: String
    val subscriptionInformationTitle: String
    val receiptInactiveErrorMessage: String
    val subscriptionWelcomeTitle: String
    val passwordMessage: String
    val loginMessage: String
    val alreadyHaveAccountMessage: String
    val isTabletDevice: Boolean
}
