/*
 * Singleton view-model factory that resolves each requested view model from the application's
 * injection scope. That scope is captured once, at construction. Creation extras are ignored, so
 * both create overloads return whatever the scope provides for the class.
 */
package com.obnomex.utils.toothpick

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Singleton
import toothpick.Toothpick

@Singleton
class ToothpickViewModelFactory(application: Application) : ViewModelProvider.Factory {
    private val scope = Toothpick.openScope(application)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return scope.getInstance(modelClass)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }
}
