package app.events.dispatch

import g10.b_2
import zh.o_2

class DisposableHolder(val subscription: b_2) : o_2 {
    /**
     * Releasing this holder calls b() on the wrapped subscription.
     */
    override fun a() {
        subscription.b()
    }
}
