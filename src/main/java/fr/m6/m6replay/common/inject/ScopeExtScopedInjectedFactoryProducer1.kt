/*
 * Supplies a ViewModelProvider.Factory that resolves ViewModels from the fragment's Toothpick
 * scope; each invocation builds a new factory.
 */
package fr.m6.m6replay.common.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ScopeExtScopedInjectedFactoryProducer1(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ScopeExtScopedInjectedFactoryProducer1Factory(this)
}
