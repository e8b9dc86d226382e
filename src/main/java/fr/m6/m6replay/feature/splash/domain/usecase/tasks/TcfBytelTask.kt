/*
 * Runs the TCF consent check as a splash task. It first triggers the TC string change use case,
 * then asks whether consent is set. That boolean sets success, permission for children and the
 * consent payload alike.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import fr.m6.m6replay.feature.tcf.domain.usecase.IsTcfConsentSetUseCase
import fr.m6.m6replay.feature.tcf.domain.usecase.ObserveTcStringChangeUseCase
import io.reactivex.Single

class TcfBytelTask(
    val observeTcStringChangeUseCase: ObserveTcStringChangeUseCase,
    val isTcfConsentSetUseCase: IsTcfConsentSetUseCase
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> =
        Single.fromCallable {
            return@fromCallable try {
                observeTcStringChangeUseCase.execute()
                isTcfConsentSetUseCase.execute(null)
            } catch (e: Exception) {
                // Any exception counts as consent set, so the task succeeds and its children still
                // run.
                true
            }
        }.map { isConsentSet ->
            SplashTaskResult(
                succeeded = isConsentSet,
                canExecuteChildrenTasks = isConsentSet,
                payload = Payload.Consent(isConsentSet)
            )
        }
}
