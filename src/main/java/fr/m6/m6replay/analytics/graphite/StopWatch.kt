/*
 * Pairs an elapsed-realtime source with mutable start timestamps keyed by string.
 */
package fr.m6.m6replay.analytics.graphite

import fr.m6.m6replay.feature.layout.usecase.ElapsedRealtimeUseCase

class StopWatch(val elapsedRealtimeUseCase: ElapsedRealtimeUseCase) {
    val startTimestamp: MutableMap<String, Long> = mutableMapOf()
}
