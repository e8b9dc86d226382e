package com.obnomex.component.layout.data

import d20.c_2
import e20.d_2
import g10.m_2
import sideeffect.LayoutSideEffect
import sideeffect.LayoutSideEffectReader
import sideeffect.LayoutSideEffectWriter

/**
 * Both emit and observe go through the same sideEffects object.
 */
@d_2
class LayoutSideEffectRepository : LayoutSideEffectReader, LayoutSideEffectWriter {

    private val sideEffects = c_2<LayoutSideEffect>()
    private val sideEffectsFlow = sideEffects

    override fun observe(): m_2<LayoutSideEffect> {
        return sideEffectsFlow
    }

    override fun emit(sideEffect: LayoutSideEffect) {
        sideEffects.f(sideEffect)
    }
}
