package app.events.dispatch

import io.reactivex.rxjava3.core.CompletableEmitter
import zh.o_2

class DisposableHolder(val subscription: CompletableEmitter) : o_2 {
    /**
     * Releasing this holder completes the wrapped emitter.
     */
    override fun a() {
        subscription.onComplete()
    }
}
