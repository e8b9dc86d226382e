package view

import app.layout.view.EntityLayoutContainer

import functions.a_2
import r20.i_2

internal class ViewStateFunction(private val state: EntityLayoutContainer.SavedStateLifecycleOwner) : i_2(0), a_2<Any> {
    /**
     * Returns the same state instance on every call.
     */
    override fun invoke(): Any = state
}
