package fr.m6.m6replay.feature.replay.usecase

import app.cache.ops.CacheClearTask
import app.config3.RemoteConfig
import o10.g_2
import o10.i_2
import functional.Supplier

class RefreshClipTimecodesIfNeededUseCase(
        private val refreshClipTimecodesUseCase: RefreshClipTimecodesUseCase,
        private val playerConfig: RemoteConfig)
    :Supplier {

    /**
     * Only when the player is enabled is a task built around CacheClearTask.INSTANCE; otherwise
     * g_2.u is returned.
     */
    fun call(): g10.a_2 {
        return if (playerConfig.isPlayerEnabled) {
            i_2(CacheClearTask.INSTANCE).y(c20.a_2.c)
        } else {
            g_2.u
        }
    }
}
