@file:JvmName("ScopeExt")

package fr.m6.m6replay.common.inject

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import toothpick.Scope
import toothpick.Toothpick

/**
 * The activity's scope, a child of the application scope. It is opened on first use and closed
 * when the activity is destroyed.
 */
fun ComponentActivity.getScope(): Scope =
    if (Toothpick.isScopeOpen(this)) {
        Toothpick.openScope(this)
    } else {
        Toothpick.openScopes(application, this).also { lifecycle.addObserver(ScopeExtScope1()) }
    }

/**
 * The fragment's scope, a child of its parent fragment's scope or, for a top fragment, of its
 * activity's scope. It is opened on first use and closed when the fragment is destroyed.
 */
fun Fragment.getScope(): Scope =
    if (Toothpick.isScopeOpen(this)) {
        Toothpick.openScope(this)
    } else {
        val parentScope = parentFragment?.getScope() ?: requireActivity().getScope()
        Toothpick.openScopes(parentScope.name, this).also { lifecycle.addObserver(ScopeExtScope2()) }
    }

/**
 * Produces the application-scoped view model factory. The producer is only called once the
 * fragment is attached, so it can be passed to a viewModels delegate at construction.
 */
fun Fragment.getInjectedFactoryProducer(): () -> ViewModelProvider.Factory =
    ScopeExtInjectedFactoryProducer2(this)
