/*
 * A function object that, each time it is invoked, fetches the ToothpickViewModelFactory from the
 * Toothpick scope opened for the activity's application.
 */
package app.viewmodel

import android.app.Activity
import com.obnomex.utils.toothpick.ToothpickViewModelFactory
import toothpick.Toothpick

class ViewModelFactoryProvider(private val activity: Activity) : () -> ToothpickViewModelFactory {

    override fun invoke(): ToothpickViewModelFactory {
        return Toothpick.openScope(activity.application).getInstance(ToothpickViewModelFactory::class.java)
    }
}
