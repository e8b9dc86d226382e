package fr.m6.m6replay.manager

import account.GigyaUserInfo
import app.account.AccountRepository
import app.account.LoginResult
import app.listener.ReplayListener

/**
 * Tells the tagging plans about the signed-in account each time the account service reports a
 * change: code 1 (another account) and 2 (the same account updated) report the account; code 3
 * (account removed) is reported by the log-out flow itself.
 */
class AccountStateUpdateReporter(
    @JvmField val accountRepository: AccountRepository,
    private val taggingPlan: ReplayListener
) {
    fun onAccountStateUpdated(result: LoginResult) {
        val account = result.account ?: return
        if (result.code == 1 || result.code == 2) {
            val profile = account.profile
            taggingPlan.onAccountUpdated(object : GigyaUserInfo {
                override val uid: String? = account.userId
                override val firstName: String? = profile.firstName
                override val lastName: String? = profile.lastName
                override val email: String? = profile.email
                override val nickname: String? = null
                override val photoUrl: String? = profile.photoURL
            })
        }
    }
}
