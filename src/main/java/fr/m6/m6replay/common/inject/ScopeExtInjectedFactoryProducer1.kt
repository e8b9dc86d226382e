/*
 * Lazily supplies the ToothpickViewModelFactory held in the Toothpick scope opened for the
 * activity's Application.
 */
package fr.m6.m6replay.common.inject

import android.app.Activity
import com.obnomex.utils.toothpick.ToothpickViewModelFactory
import toothpick.Toothpick

internal class ScopeExtInjectedFactoryProducer1(private val activity: Activity) : () -> ToothpickViewModelFactory {
    override fun invoke(): ToothpickViewModelFactory =
        Toothpick.openScope(activity.application).getInstance(ToothpickViewModelFactory::class.java)
}
