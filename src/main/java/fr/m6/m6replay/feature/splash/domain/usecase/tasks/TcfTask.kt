/*
 * Checks consent as a splash task, starting from the first value of the device consent stream. If
 * every consent detail is implicit, consent counts as set with no further calls. Otherwise it
 * fetches the device consent and asks the TCF use case. The boolean then sets success, permission
 * for children and the consent payload alike.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManager
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.usecase.GetDeviceConsentUseCase
import fr.m6.m6replay.feature.tcf.domain.usecase.IsTcfConsentSetUseCase
import io.reactivex.Single

class TcfTask(
    val getDeviceConsentUseCase: GetDeviceConsentUseCase,
    val isTcfConsentSetUseCase: IsTcfConsentSetUseCase,
    val consentManager: DeviceConsentManager
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> =
        consentManager.deviceConsentObservable.firstOrError()
            .flatMap { deviceConsent ->
                if (deviceConsent.consentDetails.all { it.form === ConsentDetails.Form.IMPLICIT }) {
                    // An empty details list also takes this path, because all returns true on an
                    // empty collection.
                    return@flatMap Single.just(true)
                } else {
                    getDeviceConsentUseCase.execute().map { isTcfConsentSetUseCase.execute(deviceConsent = it) }
                }
            }
            .map { isConsentSet ->
                SplashTaskResult(
                    succeeded = isConsentSet,
                    canExecuteChildrenTasks = isConsentSet,
                    payload = Payload.Consent(isConsentSet)
                )
            }
            .onErrorReturn {
                // Any error fails the task, blocks its children and reports consent as unknown
                // (null). This includes the error firstOrError raises when the stream completes
                // empty.
                SplashTaskResult(
                    succeeded = false,
                    canExecuteChildrenTasks = false,
                    payload = Payload.Consent(null)
                )
            }
}
