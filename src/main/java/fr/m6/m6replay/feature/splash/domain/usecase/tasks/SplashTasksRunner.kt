/*
 * Declares the contract of the splash task runner. Given flags about the update check and the
 * interstitial, it emits a stream of states with counts of finished and total tasks, an error
 * code, the Play Services status and the contents taken from task payloads.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import fr.m6.m6replay.helper.UpdaterResult
import io.reactivex.Observable

interface SplashTasksRunner {

    fun execute(param: Param): Observable<State>

    class Param(
        val isUpdateChecked: Boolean,
        val isInterstitialCompleted: Boolean
    )

    data class State(
        val terminatedTasks: Int,
        val totalTasks: Int,
        val errorCode: String?,
        val playServicesStatusCode: Int,
        val isConsentSet: Boolean?,
        val updaterContent: UpdaterResult.UpdaterDialogContent?,
        val interstitialContent: Payload.Interstitial.Content?
    )
}
