/*
 * Single process-wide LifecycleOwner backed by a private LifecycleRegistry, exposed only through
 * the read-only Lifecycle type.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Represents the lifecycle of the application.
 */
object AppLifecycleOwner : LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
