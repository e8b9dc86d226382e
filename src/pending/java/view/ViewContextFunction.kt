/*
 * Zero-argument function object returning the wrapped OverlayView's context on each call.
 */
package view

import kotlin.jvm.internal.Lambda

internal class ViewContextFunction(private val view: OverlayView) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = view.context
}
