/*
 * Provides one shared relay for two separate hot streams, layout side effects and view events,
 * each backed by a PublishSubject. Emitted items reach only the subscribers present at that
 * moment; nothing is buffered or replayed for later subscribers.
 */
package com.obnomex.component.layout.data

import app.layout.sideeffect.LayoutSideEffectConsumer
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Singleton
import io.reactivex.rxjava3.core.Observable
import app.ui.ViewEvent
import sideeffect.LayoutSideEffect
import sideeffect.LayoutSideEffectReader
import sideeffect.LayoutSideEffectWriter

/**
 * Both emit and observe go through the same sideEffects object. The layout view models consume
 * them as [LayoutSideEffectConsumer].
 */
@Singleton
class LayoutSideEffectRepository : LayoutSideEffectReader, LayoutSideEffectWriter, LayoutSideEffectConsumer {

    private val sideEffects = PublishSubject.create<LayoutSideEffect>()
    private val sideEffectsFlow = sideEffects

    override fun observe(): Observable<LayoutSideEffect> {
        return sideEffectsFlow
    }

    override fun emit(sideEffect: LayoutSideEffect) {
        sideEffects.onNext(sideEffect)
    }

    /**
     * Returns the same stream as observe(), exposed through the consumer interface.
     */
    override fun sideEffects(): Observable<LayoutSideEffect> = observe()

    private val viewEvents = PublishSubject.create<ViewEvent>()

    override fun emit(event: ViewEvent) {
        viewEvents.onNext(event)
    }

    override fun viewEvents(): Observable<ViewEvent> = viewEvents
}
