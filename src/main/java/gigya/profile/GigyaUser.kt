/*
 * Exposes an AccountInfo as GigyaUserInfo. Names, email and photo come from the account's profile,
 * and nickname from its "nickname" string. The uid comes from the session token. Equality and
 * hashing depend only on the wrapped account.
 */
package gigya.profile

import app.profile3.AccountInfo
import account.GigyaUserInfo

internal class GigyaUser(
    private val account: AccountInfo
) : GigyaUserInfo {
    /**
     * Read once at construction; every getter below reads from this same profile object.
     */
    private val profile = account.profile

    /**
     * Taken from the session token, not from a profile field.
     */
    override val uid: String?
        get() = account.sessionToken
    override val firstName: String?
        get() = profile.firstName
    override val lastName: String?
        get() = profile.lastName
    override val email: String?
        get() = profile.email
    override val nickname: String?
        get() = profile.getString("nickname")
    override val photoUrl: String?
        get() = profile.photoURL

    override fun toString(): String {
        return "GigyaUser(account=$account)"
    }

    /**
     * Two users are equal exactly when their accounts are equal, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GigyaUser) return false

        if (account != other.account) return false

        return true
    }

    override fun hashCode(): Int {
        return account.hashCode()
    }
}
