/*
 * Supplies the ToothpickViewModelFactory from the Toothpick scope of the fragment's host
 * Application; requireActivity throws IllegalStateException if invoked while the fragment is not
 * attached to an activity.
 */
package fr.m6.m6replay.common.inject

import androidx.fragment.app.Fragment
import com.obnomex.utils.toothpick.ToothpickViewModelFactory
import toothpick.Toothpick

internal class ScopeExtInjectedFactoryProducer2(private val fragment: Fragment) : () -> ToothpickViewModelFactory {
    override fun invoke(): ToothpickViewModelFactory {
        val activity = fragment.requireActivity()
        return Toothpick.openScope(activity.application).getInstance(ToothpickViewModelFactory::class.java)
    }
}
