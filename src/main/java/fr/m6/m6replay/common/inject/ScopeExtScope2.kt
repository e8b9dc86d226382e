/*
 * When the observed owner reaches destroyed, the Toothpick scope opened under that owner is
 * closed.
 */
package fr.m6.m6replay.common.inject

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import toothpick.Toothpick

internal class ScopeExtScope2 : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        Toothpick.closeScope(owner)
    }
}
