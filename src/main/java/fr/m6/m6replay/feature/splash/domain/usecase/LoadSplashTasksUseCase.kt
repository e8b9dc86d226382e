/*
 * Turns the splash tasks runner's state stream into Update values for the splash screen. The two
 * Param flags are passed to the runner as its Flags. Each emitted state is copied field by field
 * into an Update, and progress is worked out from the task counts.
 */
package fr.m6.m6replay.feature.splash.domain.usecase

import app.consent2.SplashPayload
import app.consent2.StateProvider
import fr.m6.m6replay.helper.UpdateResult
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Observable

class LoadSplashTasksUseCase(
    private val splashTasksRunner: StateProvider,
) : UseCase<LoadSplashTasksUseCase.Param, Observable<LoadSplashTasksUseCase.Update>> {

    // The runner's state, with the finished tasks given as a percentage of all tasks.
    override fun execute(param: Param): Observable<Update> =
        splashTasksRunner.observeState(StateProvider.Flags(param.isAppVersionChanged, param.isColdStart))
            .map { state ->
                Update(
                    state.terminatedTasks * 100 / state.totalTasks,
                    state.playServicesStatusCode,
                    state.isConsentSet,
                    state.shouldAskMandatorilyExplicitIxviZo,
                    state.shouldCompleteAccount,
                    state.updaterContent,
                    state.interstitialContent,
                    state.errorCode,
                )
            }

    data class Param(val isAppVersionChanged: Boolean, val isColdStart: Boolean)

    /**
     * Mirrors one runner state, with progress as an integer percentage. For example, 3 of 8 tasks
     * done gives 3 * 100 / 8 = 37; multiplying before dividing keeps it from truncating to 0, as 3
     * / 8 * 100 would.
     */
    data class Update(
        val progress: Int,
        val playServicesStatusCode: Int,
        val isConsentSet: Boolean?,
        val shouldAskMandatorilyExplicitIxviZo: Boolean?,
        val shouldCompleteAccount: Boolean?,
        val updaterContent: UpdateResult.UpdaterDialogContent?,
        val interstitialContent: SplashPayload.CustomPayload.CustomAction?,
        val errorCode: String?,
    )
}
