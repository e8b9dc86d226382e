/*
 * Zero-argument function that calls block with the stored argument only when invoked.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

class LazyValue(val block: (Any?) -> Any?, val argument: Any?) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = block(argument)
}
