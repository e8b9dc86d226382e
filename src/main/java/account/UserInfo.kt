package account

import app.profile3.AccountInfo

/**
 * The user of the account, as the tagging plans and the login results read it.
 */
fun AccountInfo.toUserInfo(): GigyaUserInfo {
    val account = this
    return object : GigyaUserInfo {
        override val uid: String? = account.userId
        override val firstName: String? = account.profile.firstName
        override val lastName: String? = account.profile.lastName
        override val email: String? = account.profile.email
        override val nickname: String? = null
        override val photoUrl: String? = account.profile.photoURL
    }
}
