/*
 * Builds ViewModels by asking the Scope returned by the producer fragment's getScope() for an
 * instance of the requested class, at creation time.
 */
package fr.m6.m6replay.common.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ScopeExtScopedInjectedFactoryProducer1Factory(
    val producer: ScopeExtScopedInjectedFactoryProducer1
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        producer.fragment.getScope().getInstance(modelClass)
}
