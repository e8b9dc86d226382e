/*
 * Zero-argument function object that always returns the saved-state lifecycle owner it was given.
 */
package view

import app.layout.view.EntityLayoutContainer

import kotlin.jvm.internal.Lambda

internal class ViewStateFunction(private val state: EntityLayoutContainer.SavedStateLifecycleOwner) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = state
}
