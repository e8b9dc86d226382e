/*
 * Closes the Toothpick scope keyed by the lifecycle owner once that owner's lifecycle is
 * destroyed.
 */
package fr.m6.m6replay.common.inject

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import toothpick.Toothpick

internal class ScopeExtScope1 : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        Toothpick.closeScope(owner)
    }
}
