@file:JvmName("ScopeExt")

package com.obnomex.utils.toothpick

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import toothpick.Scope
import toothpick.Toothpick

/**
 * Creates a new activity scope if needed or reuse an existing one.
 * The returned scope is closed when the activity is stopped.
 */
fun ComponentActivity.openActivityScope(): Scope {
    return when {
        // An open scope is reused without another observer, so only the first call registers
        // closing.
        Toothpick.isScopeOpen(this) -> Toothpick.openScope(this)
        else                        -> Toothpick.openScopes(application, this).apply {
            // Closing on stop means a later call after restart opens a fresh scope.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) {
                    Toothpick.closeScope(owner)
                }
            })
        }
    }
}

/**
 * Creates a new fragment scope if needed or reuse an existing one.
 * The parent scope is this fragment parent fragment scope or its activity scope if it has no parent fragment.
 * The returned scope is closed when the fragment is stopped.
 */
fun Fragment.openFragmentScope(): Scope {
    return when {
        Toothpick.isScopeOpen(this) -> Toothpick.openScope(this)
        else                        -> {
            // The parent chain is opened recursively up to the activity scope; each new level
            // registers its own close-on-stop.
            val parentFragment = parentFragment
            (parentFragment?.let { Toothpick.openScopes(it.openFragmentScope().name, this) }
             ?: Toothpick.openScopes(requireActivity().openActivityScope().name, this)).apply {
                // Closed on stop, so a restarted fragment gets a fresh scope.
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onStop(owner: LifecycleOwner) {
                        Toothpick.closeScope(owner)
                    }
                })
            }
        }
    }
}

/** Produces the application scoped [ToothpickViewModelFactory]. */
val Fragment.injectedFactoryProducer: () -> ViewModelProvider.Factory
    get() = { Toothpick.openScope(requireActivity().application).getInstance(ToothpickViewModelFactory::class.java) }

/** Produces a factory resolving view models from this fragment's scope. */
fun Fragment.scopedInjectedFactoryProducer(): () -> ViewModelProvider.Factory =
    { FragmentViewModelFactory(this) }
