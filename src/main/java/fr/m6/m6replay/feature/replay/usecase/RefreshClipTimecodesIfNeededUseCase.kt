package fr.m6.m6replay.feature.replay.usecase

import app.config3.RemoteConfig
import io.reactivex.rxjava3.core.Completable
import fr.m6.m6replay.common.usecase.NoParamUseCase

class RefreshClipTimecodesIfNeededUseCase(
        private val refreshClipTimecodesUseCase: RefreshClipTimecodesUseCase,
        private val playerConfig: RemoteConfig)
    :NoParamUseCase<Completable> {

    /**
     * Only when the player is enabled are the timecodes refreshed; otherwise Completable.complete()
     * is returned.
     */
    override fun execute(): Completable {
        return if (playerConfig.isPlayerEnabled) {
            refreshClipTimecodesUseCase.execute()
        } else {
            Completable.complete()
        }
    }
}
