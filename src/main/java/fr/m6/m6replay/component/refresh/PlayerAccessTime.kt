/*
 * Keeps the time of the latest player access, written through the reporter side and read through
 * the consumer side.
 */
package fr.m6.m6replay.component.refresh

import fr.m6.m6replay.feature.layout.usecase.ElapsedRealtimeUseCase

import javax.inject.Singleton

@Singleton
class PlayerAccessTime(
    private val elapsedRealtimeUseCase: ElapsedRealtimeUseCase
) : PlayerAccessTimeReporter, PlayerAccessTimeConsumer {
    /**
     * Holds zero until reportPlayerAccess is first called.
     */
    override var lastPlayerAccessElapsedRealTime: Long = 0
        private set

    override fun reportPlayerAccess() {
        lastPlayerAccessElapsedRealTime = elapsedRealtimeUseCase.execute()
    }
}
