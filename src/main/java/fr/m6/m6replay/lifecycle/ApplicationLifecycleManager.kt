/*
 * Provides one process-wide LifecycleOwner whose lifecycle stays in its initial state until
 * callers change lifeCycleRegistry's state.
 */
package fr.m6.m6replay.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

object ApplicationLifecycleManager : LifecycleOwner {

    val lifeCycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = lifeCycleRegistry
}
