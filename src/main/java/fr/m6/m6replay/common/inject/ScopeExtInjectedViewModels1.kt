/*
 * Returns the same wrapped fragment on every invocation, as a supplier.
 */
package fr.m6.m6replay.common.inject

import androidx.fragment.app.Fragment

internal class ScopeExtInjectedViewModels1(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
