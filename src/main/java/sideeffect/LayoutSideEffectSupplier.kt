package sideeffect

/**
 * What a use case outside the layout pages takes to raise side effects on them.
 */
interface LayoutSideEffectSupplier {
    fun emit(sideEffect: LayoutSideEffect)
}
