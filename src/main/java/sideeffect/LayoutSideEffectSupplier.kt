package sideeffect

import app.ui.ViewEvent

/**
 * What a use case outside the layout pages takes to raise side effects on them.
 */
interface LayoutSideEffectSupplier {
    fun emit(sideEffect: LayoutSideEffect)

    /** Hands the layout pages an event of one of their items (an item removed from its block). */
    fun emit(event: ViewEvent)
}
