/*
 * Fetches the Firebase installation ID during splash and stores it on the app manager. A fetched
 * ID gives a successful result that lets child tasks run. Any error becomes a failed result that
 * stops them, instead of erroring the Single.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import fr.m6.m6replay.feature.identifier.GetFirebaseInstallIdUseCase
import fr.m6.m6replay.manager.AppManager
import io.reactivex.Single

class DeviceIdTask(
    private val getFirebaseInstallIDUseCase: GetFirebaseInstallIdUseCase,
    private val appManager: AppManager,
    ) : SplashTask {
    override fun execute(): Single<SplashTaskResult> {
        return getFirebaseInstallIDUseCase.execute()
            .map {
                appManager.mInstallationId = it

                SplashTaskResult(
                    succeeded = true,
                    canExecuteChildrenTasks = true,
                )
            }
            .onErrorReturn {
                SplashTaskResult(
                    succeeded = false,
                    canExecuteChildrenTasks = false,
                )
            }
    }
}
