/*
 * Supplies the confirmation flow's on-screen texts and a tablet flag from Android resources, as
 * the OrphanPurchaseStore it implements. Each property is a getter that asks the context on every
 * read and caches nothing, so values follow the context's current configuration, such as its
 * locale. Two texts insert the app display name, and one inserts an email address.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription.confirmation

import android.content.Context
import fr.evradex.app.R
import header.OrphanPurchaseStore
import text.SpannableFormatter

internal class AndroidPrileLorResourceManager(private val context: Context) : OrphanPurchaseStore {

    override val genericErrorMessage: String
        get() = context.getString(R.string.inAppBilling_responseGeneric_error_android)

    override val profileEditMessage: String
        get() = context.getString(R.string.premium_confirmationProfileEdit_message)

    override val conflictActionLabel: String
        get() = context.getString(R.string.premium_confirmationConflict_action)

    override val retryLabel: String
        get() = context.getString(R.string.all_retry)

    /**
     * Inserts userEmailAccount as the first format argument of the conflict template, so the
     * address appears inside that sentence.
     */
    override fun getConflictDescription(userEmailAccount: String) =
        context.getString(R.string.premium_confirmationDescriptionConflict_text, userEmailAccount)

    override val okLabel: String
        get() = context.getString(R.string.all_ok)

    override val maxAttemptsReachedHelpMessage: String
        get() = context.getString(R.string.premium_subscriptionMaxAttemptsReachedHelp_message_android)

    override val passwordChangeAccountText: String
        get() = context.getString(R.string.premium_confirmationPasswordChangeAccount_text)

    override val purchaseTitle: String
        get() = context.getString(R.string.premium_confirmationPurchase_title)

    /**
     * Looks up the app display name first, then passes it as the format argument of the
     * all-content template.
     */
    override val allContentDescription: String
        get() = context.getString(R.string.premium_confirmationDescriptionAllContent_text, context.getString(R.string.all_appDisplayName))

    override val packContentDescription: String
        get() = context.getString(R.string.premium_confirmationDescriptionPackContent_text)

    override val registerActionLabel: String
        get() = context.getString(R.string.premium_confirmationRegister_action)

    override val loginActionLabel: String
        get() = context.getString(R.string.premium_confirmationLogin_action)

    override val passwordActionLabel: String
        get() = context.getString(R.string.premium_confirmationPassword_action)

    override val confirmationActionLabel: String
        get() = context.getString(R.string.premium_confirmation_action)

    override val subscriptionInformationTitle: String
        get() = context.getString(R.string.premium_subscriptionInformation_title)

    override val receiptInactiveErrorMessage: String
        get() = context.getString(R.string.premium_checkReceiptInactiveError_message)

    override val subscriptionWelcomeTitle: String
        get() = context.getString(R.string.premium_subscriptionWelcome_title)

    override val passwordMessage: String
        get() = context.getString(R.string.premium_confirmationPassword_message)

    /**
     * Uses the same two-step lookup as allContentDescription, with the app display name as the
     * format argument.
     */
    override val loginMessage: String
        get() = context.getString(R.string.premium_confirmationLogin_message, context.getString(R.string.all_appDisplayName))

    override val alreadyHaveAccountMessage: String
        get() = context.getString(R.string.premium_confirmationAlreadyHaveAccount_message)

    /**
     * Delegates to SpannableFormatter.isTablet with the context's resources, read again on each
     * access.
     */
    override val isTabletDevice: Boolean
        get() = SpannableFormatter.isTablet(context.resources)
}
