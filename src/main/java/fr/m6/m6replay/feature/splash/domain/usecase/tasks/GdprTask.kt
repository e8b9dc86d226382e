/*
 * Reads the device consent during splash and checks whether it has been set.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import fr.m6.m6replay.feature.gdpr.usecase.GetDeviceConsentUseCase
import fr.m6.m6replay.feature.gdpr.usecase.IsDeviceConsentSetUseCase
import io.reactivex.Single

class GdprTask(
    private val getDeviceConsentUseCase: GetDeviceConsentUseCase,
    private val isDeviceConsentSetUseCase: IsDeviceConsentSetUseCase,
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> {
        // Only a consent that is set both succeeds and lets child tasks run, and the payload
        // carries that flag. On error the payload holds null, which tells an unknown state apart
        // from an unset one.
        return getDeviceConsentUseCase.execute()
            .map {
                val isDeviceConsentSet = isDeviceConsentSetUseCase.execute(it)

                SplashTaskResult(
                    succeeded = isDeviceConsentSet,
                    canExecuteChildrenTasks = isDeviceConsentSet,
                    payload = Payload.Consent(isDeviceConsentSet),
                )
            }
            .onErrorReturn {
                SplashTaskResult(
                    succeeded = false,
                    canExecuteChildrenTasks = false,
                    payload = Payload.Consent(null),
                )
            }
    }
}
