package sideeffect

import io.reactivex.rxjava3.core.Observable

/**
 * Reads the side effects written for the layout pages.
 */
interface LayoutSideEffectReader {
    fun observe(): Observable<LayoutSideEffect>
}
