package fr.m6.m6replay.common.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.m6.m6replay.R

internal class ScopeExtScopedInjectedFactoryProducer1Factory(
    val producer: ScopeExtScopedInjectedFactoryProducer1
) : ViewModelProvider.Factory {
    /**
     * Each requested ViewModel class is resolved from the scope obtained for the producer's
     * fragment.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        R.style.getScope(producer.fragment).getInstance(modelClass)
}
