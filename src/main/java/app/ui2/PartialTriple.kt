/*
 * Fixes the first argument of a three-argument function, giving a two-argument function that
 * passes the other two through in order.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

class PartialTriple(val triple: (Any?, Any?, Any?) -> Any?, val firstArg: Any?) :
    Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(secondArg: Any?, thirdArg: Any?): Any? = triple(firstArg, secondArg, thirdArg)
}
