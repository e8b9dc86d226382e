/*
 * Sends a profile update for the current account and maps the response into an Account, using the
 * account id and uid read before the call.
 */
package fr.m6.m6replay.feature.fields.usecase

import account.Account
import com.sollevia.gigya.model.Profile
import config.AppConfig
import fr.m6.m6replay.common.usecase.UseCase
import gigya.ProfileDataRepository
import gigya.UpdateProfileMapper
import io.reactivex.Single

class UpdateProfileDataUseCase(
    val gigyaManager: ProfileDataRepository,
    val config: AppConfig
) : UseCase<Profile, Single<Account>> {

    override fun execute(profile: Profile): Single<Account> {
        // The account is read when execute runs, not when the Single is subscribed; without an
        // account or uid, the Single fails with IllegalStateException.
        val previousUser = gigyaManager.getAccount()
        val uid = previousUser?.uid

        if (previousUser != null && uid != null) {
            val accountId = previousUser.profile.accountId
            return gigyaManager.updateAccountProfile(uid, profile)
                .map(UpdateProfileMapper(this, accountId, uid))
        } else {
            return Single.error(IllegalStateException("Error while retrieving profile"))
        }
    }
}
