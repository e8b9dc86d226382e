package fr.m6.m6replay.feature.replay.usecase

import app.cache.ops.CacheClearTask
import app.config3.RemoteConfig
import io.reactivex.rxjava3.core.Completable
import fr.m6.m6replay.common.usecase.NoParamUseCase

class RefreshClipTimecodesIfNeededUseCase(
        private val refreshClipTimecodesUseCase: RefreshClipTimecodesUseCase,
        private val playerConfig: RemoteConfig)
    :NoParamUseCase {

    /**
     * Only when the player is enabled is a task built around CacheClearTask.INSTANCE; otherwise
     * Completable.complete() is returned.
     */
    fun call(): io.reactivex.rxjava3.core.Completable {
        return if (playerConfig.isPlayerEnabled) {
            Completable.fromAction(CacheClearTask.INSTANCE).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        } else {
            Completable.complete()
        }
    }
}
