package sideeffect

/**
 * Writes side effects for the layout pages; the same role as [LayoutSideEffectSupplier].
 */
interface LayoutSideEffectWriter : LayoutSideEffectSupplier {
    override fun emit(sideEffect: LayoutSideEffect)
}
