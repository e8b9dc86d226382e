package view

import functions.a_2
import r20.i_2

internal class ViewContextFunction(private val view: OverlayView) : i_2(0), a_2<Any> {
    /**
     * Reads the view's context at each call, not once at construction.
     */
    override fun invoke(): Any = view.context
}
