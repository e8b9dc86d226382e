/*
 * Logs in through a social provider via GigyaManager.socialLogin and unwraps the response into its
 * Account, with any exception from dataOrThrow becoming the Single's error.
 */
package fr.m6.m6replay.feature.login.usecase

import android.app.Activity
import com.sollevia.gigya.GigyaManager
import com.sollevia.gigya.SocialProvider
import com.sollevia.gigya.model.Account
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SocialLoginUseCase(
    private val gigyaManager: GigyaManager
) : UseCase<SocialLoginUseCase.Param, Single<Account>> {
    override fun execute(param: Param): Single<Account> =
        gigyaManager.socialLogin(param.provider)
            .observeOn(Schedulers.io())
            .map { res -> res.dataOrThrow }


    class Param(val provider: SocialProvider, activity: Activity)
}
