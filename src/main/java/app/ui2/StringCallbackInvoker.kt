/*
 * Captures a nullable string so that a zero-argument call passes it to the stored callback.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

class StringCallbackInvoker(val callback: (String?) -> Unit, val text: String?) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() = callback(text)
}
