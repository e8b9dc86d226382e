package app.ui2

import kotlin.jvm.internal.Lambda

class PartialTriple(val triple: (Any?, Any?, Any?) -> Any?, val firstArg: Any?) :
    Lambda<Any?>(2), (Any?, Any?) -> Any? {
    /**
     * Fixes the first argument; the other two arrive at call time.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = triple(firstArg, p1, p2)
}
