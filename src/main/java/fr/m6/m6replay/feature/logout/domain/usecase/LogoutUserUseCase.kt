/*
 * Logs the current user out by returning GigyaManager.logout directly as a Completable, with no
 * parameter.
 */
package fr.m6.m6replay.feature.logout.domain.usecase

import com.sollevia.gigya.GigyaManager
import fr.m6.m6replay.common.usecase.NoParamCompletableUseCase
import io.reactivex.Completable

class LogoutUserUseCase(
    private val gigyaManager: GigyaManager
) : NoParamCompletableUseCase {
    override fun execute(): Completable {
        return gigyaManager.logout()
    }
}
