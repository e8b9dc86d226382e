package fr.m6.m6replay.feature.replay.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import app.cache.ops.CacheClearTask
import io.reactivex.rxjava3.core.Completable

/**
 * Refreshes the clip timecodes by clearing the content cache and reloading it, on an IO thread.
 * RefreshClipTimecodesIfNeededUseCase runs it when the player is enabled.
 */
class RefreshClipTimecodesUseCase
    : NoParamUseCase<Completable> {

    override fun execute(): Completable =
        Completable.fromAction { CacheClearTask.instance.run() }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
}
