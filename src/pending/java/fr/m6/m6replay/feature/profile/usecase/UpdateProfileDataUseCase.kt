/*
 * Updates the signed-in Gigya profile and, only when the email changed and the
 * gigyaSendActivationEmail setting equals "1", asks Gigya to resend the verification code.
 */
package fr.m6.m6replay.feature.profile.usecase

import com.sollevia.gigya.GigyaManager
import com.sollevia.gigya.model.Account
import com.sollevia.gigya.model.Profile

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.component.config.Config

import io.reactivex.Single

class UpdateProfileDataUseCase(private val gigyaManager: GigyaManager, private val config: Config) : UseCase<Profile, Single<Account>> {

    override fun execute(profile: Profile): Single<Account> {
        val oldAccount: Account? = gigyaManager.account
        // A missing account or uid fails the Single at once, before any network call.
        oldAccount ?: return Single.error(IllegalStateException("Error while retrieving profile"))
        val uid: String = oldAccount.uid ?: return Single.error(IllegalStateException("Error while retrieving profile"))
        val email = oldAccount.profile.email
        return gigyaManager.updateProfile(uid, profile).flatMap {
            val updatedAccount = it.getDataOrThrow()
            // Example: old email a@x, new email b@x and setting "1" resends; a missing or
            // different setting skips it.
            if (updatedAccount.profile.email == email || config["gigyaSendActivationEmail"] != "1") {
                Single.just(updatedAccount)
            } else {
                // Resend failures are swallowed, so the updated account is still emitted.
                gigyaManager.resendVerificationCode(uid).map { updatedAccount }.onErrorReturn { updatedAccount }
            }
        }
    }
}
