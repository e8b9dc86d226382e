/*
 * Wraps a one-argument callback so that each call runs it and then returns the stored value, true.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

class ConstantLambda(val source: (Any?) -> Unit) : Lambda<Any?>(1), (Any?) -> Any? {
    val value: Any? = true
    override fun invoke(arg: Any?): Any? {
        source(arg)
        return value
    }
}
