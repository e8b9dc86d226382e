/*
 * Builds the caller's authentication identity from the session token of a logged-in account,
 * wrapped as connected-user info, and otherwise asks the fallback strategy given at construction.
 */
package device.identity

import app.account.AuthSession
import app.authentication.model.AuthenticationInfo
import app.authentication.model.ConnectedAuthenticationUserInfo

class AccountAwareStrategy(
    private val accountProvider: AuthSession,
    private val fallbackStrategy: IdentityStrategy
) : IdentityStrategy
{
    override fun getIdentity(): AuthenticationInfo
    {
        // The account is only used when logged in.
        val account = if (accountProvider.isLoggedIn()) accountProvider.account else null

        // Being logged out, having no account or having a null session token all lead to the
        // fallback.
        return account?.sessionToken
            ?.let { ConnectedAuthenticationUserInfo(it) }
            ?: fallbackStrategy.getIdentity()
    }
}
