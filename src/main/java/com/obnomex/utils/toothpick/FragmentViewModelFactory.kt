/*
 * Lets a fragment's view models come from its own injection scope. Both create overloads resolve
 * the requested class through openFragmentScope, which opens the scope on first use, and any
 * creation extras are ignored.
 */
package com.obnomex.utils.toothpick

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModelFactory(private val fragment: Fragment) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return fragment.openFragmentScope().getInstance(modelClass)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }
}
