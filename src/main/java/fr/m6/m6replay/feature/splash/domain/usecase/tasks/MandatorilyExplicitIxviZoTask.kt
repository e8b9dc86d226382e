/*
 * Decides whether the user must be asked the MandatorilyExplicitIxviZo consent. It reads the use
 * case's user manager, consent config and consent repository directly, and maps the boolean answer
 * into a splash task result.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.consent2.SplashPayload
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.functions.SwitchFunction
import com.obnomex.feature.consent.account.domain.usecase.ShouldAskMandatorilyExplicitIxviZoUseCase
import common.AccountMappers
import common.ConsentMappers
import io.reactivex.rxjava3.core.Single

class MandatorilyExplicitIxviZoTask(
    private val shouldAskMandatorilyExplicitIxviZoUseCase: ShouldAskMandatorilyExplicitIxviZoUseCase
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> {
        val useCase = shouldAskMandatorilyExplicitIxviZoUseCase
        // User info is read once, before the check, so the uid taken here is the one the
        // repository is queried with.
        val account = useCase.userManager.currentUserInfo()
        val uid = account?.uid
        // Only a connected user with a known uid can be asked; otherwise the answer is false.
        return (if (useCase.userManager.isLoggedIn() && uid != null && useCase.consentConfig.isPartnersConsentEnabled()) {
            // The repository answer passes through SwitchFunction with the use case and 0, then
            // through ConsentMappers.TO_BOOLEAN. A repository error, like any other in the chain,
            // becomes a result through AccountMappers.TO_TASK_RESULT.
            useCase.consentRepository.getIxviZo(uid).map(SwitchFunction(useCase, 0))
        } else {
            Single.just(false)
        })
            .map(ConsentMappers.TO_BOOLEAN)
            .onErrorReturn(AccountMappers.TO_TASK_RESULT)
    }

    /**
     * Both flags are false, with a null flag payload.
     */
    companion object {
        val defaultResult = SplashTaskResult(
            false, false, SplashPayload.BooleanFlagPayload(null)
        )
    }
}
