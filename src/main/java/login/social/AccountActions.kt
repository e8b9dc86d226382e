/*
 * Requests an account of a numeric type, either for linking or not, and reports through an
 * optional callback.
 */
package login.social

import fr.m6.m6replay.feature.account.AccountCallback

interface AccountActions {
    fun requestAccount(accountType: Int, isLinkingAccount: Boolean, callback: AccountCallback?)
}
