package fr.m6.m6replay.feature.splash.domain.usecase

import app.consent2.SplashPayload
import app.consent2.StateProvider
import fr.m6.m6replay.helper.UpdateResult
import fr.m6.m6replay.common.usecase.UseCase

class LoadSplashTasksUseCase(
    private val splashTasksRunner: StateProvider,
) : UseCase {

    /**
     * One snapshot of splash progress; the nullable fields let an unknown value be told apart from
     * an explicit false or empty one.
     */
    data class Update(
        val progress: Int,
        val playServicesStatusCode: Int,
        val isConsentSet: Boolean?,
        val shouldAskMandatorilyExplicitIxviZo: Boolean?,
        val shouldCompleteAccount: Boolean?,
        val updaterContent: UpdateResult.UpdaterDialogContent?,
        val interstitialContent: SplashPayload.InterstitialPayload.CustomAction?,
        val errorCode: String?,
    )
}
