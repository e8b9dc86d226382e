/*
 * Adapts a Gigya Account to User by reading fields from the account's profile, which is captured
 * once at construction, and turns a null uid into an empty id.
 */
package fr.m6.m6replay.user

import com.sollevia.gigya.model.Account
import com.sollevia.gigya.model.Profile

data class GigyaUser(val account: Account) : User {

    private val profile: Profile = account.profile

    override val id: String get() = account.uid.orEmpty()

    override val email: String? get() = profile.email

    override val firstName: String? get() = profile.firstName

    override val lastName: String? get() = profile.lastName

    override val photoUrl: String? get() = profile.photoURL

    override val thumbnailUrl: String? get() = profile.thumbnailURL

}
